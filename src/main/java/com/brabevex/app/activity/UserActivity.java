/*
 * Profile editing screen for the logged-in user. Each resume copies nickname, email, signature,
 * phone and avatar from MyApplication into the views, and each row opens an editor screen through
 * UIHelper or starts logout. Changing the avatar is a chain of activity results: a dialog picks
 * gallery or camera, the chosen image goes to the system crop activity, and the cropped bitmap is
 * saved to a file and posted with the user token. The fields tempFile, file, bmp and pd carry that
 * flow across callbacks. The progress dialog pd is created right after the upload starts and
 * dismissed by every callback of the request, and a successful upload stores the new avatar URL in
 * MyApplication.
 */
package com.brabevex.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.dialog.CommonDialog;
import com.brabevex.app.dialog.DialogHelper;
import com.brabevex.app.domain.UserInfoMode;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.reslove.ResolveUserData;
import com.brabevex.app.utils.BitmapUtils;
import com.brabevex.app.utils.FileUtil;
import com.brabevex.app.utils.ImageUtil;
import com.brabevex.app.utils.UIHelper;
import com.brabevex.app.utils.Utils;
import com.brabevex.app.widget.RoundImageView;
import com.library.util.CustomToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

public class UserActivity extends Activity implements View.OnClickListener{
	
	public static final int CONSULT_DOC_PICTURE = 1000;
	public static final int CONSULT_DOC_CAMERA = 1001;
	
	/**
	 * Request codes for startActivityForResult, routed in onActivityResult.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 10;
	private static final int PHOTO_REQUEST_GALLERY = 11;
	private static final int PHOTO_REQUEST_CUT = 12;
	/**
	 * Both the camera output and the saved crop use this name.
	 */
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Positions in R.array.choose_picture: the first item opens the gallery, the second the
	 * camera.
	 */
	private static final int SELECT_PICTURE =  0;
	private static final int SELECT_CAMERA =  1;
	
	private File tempFile;
	private String path;
	private File file;
	private Bitmap bmp;
	private ProgressDialog pd;
	/**
	 * Read once at creation and reused by every upload.
	 */
	private String token;
	
	private TextView user_phone,user_email,user_sign,user_name;
	private RoundImageView user_image;
	
	private ImageView mBack; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_user);

		mBack = (ImageView) findViewById(R.id.left);
		user_image = (RoundImageView) findViewById(R.id.iv_user_image);
		user_name = (TextView) findViewById(R.id.tv_username);
		user_email = (TextView) findViewById(R.id.user_email);
		user_phone = (TextView) findViewById(R.id.user_phone);
		user_sign = (TextView) findViewById(R.id.user_sign);
		RelativeLayout edit_pwd = (RelativeLayout) findViewById(R.id.edit_pwd);
		RelativeLayout edit_sign = (RelativeLayout) findViewById(R.id.edit_sign);
		RelativeLayout bind_email = (RelativeLayout) findViewById(R.id.bind_email);
		RelativeLayout bind_phone = (RelativeLayout) findViewById(R.id.bind_phone);
		RelativeLayout rl_logout = (RelativeLayout) findViewById(R.id.rl_logout);
		RelativeLayout rl_userimage = (RelativeLayout) findViewById(R.id.rl_userimage);
		RelativeLayout edit_name = (RelativeLayout) findViewById(R.id.edit_name);
		
		edit_pwd.setOnClickListener(this);
		bind_email.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				UserInfoMode user = MyApplication.getInstance().getLoginUser();
				// "1" or null opens the bind screen.
				// "2" means already bound. Any other value does nothing.
				if("1".equals(user.email_active)){
					UIHelper.showUserInfo(UserActivity.this, UserInfoActivity.INFO_BIND_EMAIL);
				}else if("2".equals(user.email_active)){
					CustomToast.showToast(UserActivity.this, "您已经绑定邮箱！", 3000);
				}else if(user.email_active == null){
					UIHelper.showUserInfo(UserActivity.this, UserInfoActivity.INFO_BIND_EMAIL);
				}
			}
		});
		edit_name.setOnClickListener(this);
		bind_phone.setOnClickListener(this);
		edit_sign.setOnClickListener(this);
		rl_userimage.setOnClickListener(this);
		rl_logout.setOnClickListener(this);
		mBack.setOnClickListener(this);
		user_image.setOnClickListener(this);
		token = MyApplication.getUserToken(this);
		
		
		// The external storage root plus the temp photo name.
		path = Environment.getExternalStorageDirectory() + "/"
				+ PHOTO_FILE_NAME;
	}

	/**
	 * Shown while the avatar loads, and also used to display the avatar after an upload.
	 */
	private DisplayImageOptions  mImgDio = ImageUtil.getDefaultDio(R.drawable.userceter_avart);
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		UserInfoMode user = MyApplication.getInstance().getLoginUser();
		// Each field is copied only when non-empty, so an empty value leaves the text already in
		// the view.
		if(user.nickname != null && !TextUtils.isEmpty(user.nickname)){
			user_name.setText(user.nickname);
		}
		if(user.email != null && !TextUtils.isEmpty(user.email)){
			user_email.setText(user.email);
		}
		if(user.des != null && !TextUtils.isEmpty(user.des)){
			user_sign.setText(user.des);
		}
		if(user.phone != null && !TextUtils.isEmpty(user.phone)){
			// A phone of "0" means none is bound, so the row invites binding instead.
			if("0".equals(user.phone)){
				user_phone.setText("点击绑定");
			}else{
				user_phone.setText(user.phone);
			}
		}
		if(user.avatar != null && !TextUtils.isEmpty(user.avatar)){
			ImageLoader.getInstance().displayImage(user.avatar, user_image, mImgDio);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			// Ignores a second tap that Utils.isFastDoubleClick reports as too quick.
			if (!Utils.isFastDoubleClick()) {
				UserActivity.this.finish();// 点击放回按钮，结束当前activity
			}
			break;
		case R.id.rl_userimage:
			// The dialog does not block; an earlier crop's file is dropped once it is uploaded, so
			// this upload finds none and the new picture is uploaded from the crop result.
			selectFace();
			upload(tempFile);
			break;
		case R.id.edit_name:
			UIHelper.showUserInfo(this, UserInfoActivity.INFO_USERNAME);
			break;
		case R.id.bind_phone:
			UIHelper.showUserActive(this, UserActiveActivity.INFO_PHONE);
			break;
		case R.id.edit_sign: //编辑签名
			UIHelper.showUserInfo(this, UserInfoActivity.INFO_SIGN);
			break;
		case R.id.edit_pwd: //修改密码
			UIHelper.showUserInfo(this, UserInfoActivity.INFO_EDIT_PWD);
			break;
		case R.id.rl_logout: //退出登陆
			logout();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Login info is cleared and the screen closed only on the positive button; cancel just closes
	 * the dialog.
	 */
	private void logout() {
		final CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(this);
		dialog.setMessage(R.string.tip_logout);
		dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MyApplication.getInstance().cleanLoginInfo();
			    finish();
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.show();
	}
	
	private void selectFace() {
		final CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(this);
		dialog.setTitle(R.string.choose_picture);
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.setItemsWithoutChk(getResources().getStringArray(R.array.choose_picture), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Dismissed before the picker starts, so the dialog is not left over the next
				// activity.
				dialog.dismiss();
					goToSelectPicture(position);
			}
		});
		dialog.show();
	}
	
	private void goToSelectPicture(int position) {
		switch (position) {
		case SELECT_PICTURE: 
			startImagePick();
			break;
		case SELECT_CAMERA:
			startTakePhoto();
			break;
		default:
			break;
		}
	}
	
	/**
	 * With a mounted card, the camera writes the full picture to temp_photo.jpg, which
	 * onActivityResult reads back; without one, no output path is given.
	 */
	private void startTakePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (hasSdcard()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
		}
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}

	private void startImagePick() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	private boolean hasSdcard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed pickers, cameras and crops end here and leave the avatar as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case PHOTO_REQUEST_GALLERY:
			if (data != null) {
				Uri uri = data.getData();
				crop(uri);
			}
			break;
		case PHOTO_REQUEST_CAMERA:
			// The camera result carries no image here; the file written through EXTRA_OUTPUT is
			// reopened and cropped.
			if (hasSdcard()) {
				file = new File(Environment.getExternalStorageDirectory(),
						PHOTO_FILE_NAME);
				Uri uri = Uri.fromFile(file);
				crop(uri);
			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", 1000).show();
			}
			break;
		case PHOTO_REQUEST_CUT:
			try {
				// The crop returns the bitmap inline under "data" because return-data is true. Any
				// failure here is printed and told, and no progress dialog is shown.
				bmp = data.getParcelableExtra("data");
				// Saved under the same temp name before posting, after which the field is cleared.
				tempFile = BitmapUtils.saveBitmapFile(bmp, PHOTO_FILE_NAME);
				upload(tempFile);
				tempFile = null;
				// Created after upload returns, which is before any callback of the asynchronous
				// request can dismiss it.
				pd = new ProgressDialog(this);
				pd.setMessage("头像正在上传中请稍后");
				pd.show();
			} catch (Exception e) {
				e.printStackTrace();
				CustomToast.showToast(this, "头像保存失败，请重新选择", 3000);
			}
			break;
		}
	}

	/**
	 * Asks for a square 1:1 crop scaled to 250 by 250 pixels in JPEG, without face detection, with
	 * the bitmap returned in the result intent rather than in a file.
	 */
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	
	/**
	 * Does nothing unless FileUtil.hasExists accepts the file, so it sends no request when there
	 * is no file.
	 */
	public void upload(File tempFile) {
		if (FileUtil.hasExists(tempFile)) {
			HttpUtil.postImage(token, tempFile, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					ResolveUserData reslove = new ResolveUserData(t);
					if(reslove.avatarUrl != null && reslove.avatarUrl.length() > 0){
						// The timestamp query makes each upload a new URL, turning "a.jpg" into
						// "a.jpg?12345", so the image loader fetches it instead of showing a
						// cached picture.
						String imageRandom = reslove.avatarUrl+"?"+System.currentTimeMillis();
						MyApplication.getInstance().updateUserAvart(imageRandom);
						ImageLoader.getInstance().displayImage(imageRandom, user_image, mImgDio);
						pd.dismiss();
						CustomToast.showToast(UserActivity.this, "头像上传成功！", 3000);
					}else{
						pd.dismiss();
						CustomToast.showToast(UserActivity.this, "网络错误！请重新上传", 3000);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					pd.dismiss();
					CustomToast.showToast(UserActivity.this, "请求数据失败！，请重新上传头像。", 3000);
				}
				

			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
