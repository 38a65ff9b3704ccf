/*
 * Lets the signed-in user edit their personal signature, kept in the des field of the cached login
 * user, on a screen hosted by UserInfoActivity. The view is built with the current signature and a
 * delayed keyboard request. The save header button hides the keyboard and calls saveUserSign,
 * while the back button closes the host. saveUserSign posts the text with the user token via
 * HttpUtil.netEditUserSign. The reply, parsed by ResolveBaseData2, decides whether the cache is
 * updated and the activity closed, or an error toast is shown.
 */
package com.brabevex.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.activity.UserInfoActivity;
import com.brabevex.app.base.BaseFragment;
import com.brabevex.app.domain.UserInfoMode;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.reslove.ResolveBaseData2;
import com.brabevex.app.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxCallBack;

public class UserSignFragment extends BaseFragment {
	/**
	 * Cast in onAttach, so attaching to any activity other than UserInfoActivity throws
	 * ClassCastException.
	 */
	private UserInfoActivity mAcrivity;
	private EditText usersign;
	private InputMethodManager imm;
	/**
	 * A new Timer is made per onCreateView, and its single task fires once after 500 ms.
	 */
	private Timer timer;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mAcrivity = (UserInfoActivity)activity;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Umeng page timing runs under "UserSignFragment", started here and ended in onPause.
		MobclickAgent.onPageStart("UserSignFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserSignFragment");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_edit_sign, container, false);
		TextView titlemiddle = (TextView) view.findViewById(R.id.heading_title_middle_text);
		titlemiddle.setText("个人签名");
		TextView titleRight = (TextView) view.findViewById(R.id.heading_title_right_title);
		titleRight.setText("保存");
		usersign = (EditText) view.findViewById(R.id.et_usersign);
		titleRight.setTextColor(getResources().getColor(R.color.page_indicter));
		ImageView imageView=(ImageView) view.findViewById(R.id.heading_back);
		UserInfoMode userinfo = MyApplication.getInstance().getLoginUser();
		// Only a non-empty des is shown; otherwise the field stays empty.
		if(userinfo.des != null && !TextUtils.isEmpty(userinfo.des)){
			usersign.setText(userinfo.des);
		}
		usersign.requestFocus();
		// The soft keyboard is requested 500 ms after the view is built, through imm taken here on
		// the main thread; onDestroyView cancels the Timer.
		imm = ( InputMethodManager ) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
		timer=new Timer(); 
		timer.schedule(new TimerTask() { 
		    public void run() { 
		           imm.showSoftInput(usersign, InputMethodManager.SHOW_FORCED);
		           imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		    } 
		}, 500);
		imageView.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hiding comes first, so the keyboard goes down whether or not the text passes the check
		// in saveUserSign.
		case R.id.heading_title_right_title:
			// 隐藏虚拟键盘并保存个性签名
			if (imm != null) {
				imm.hideSoftInputFromWindow(usersign.getWindowToken(), 0);
			}
			saveUserSign();
			
			break;
		case R.id.heading_back:
			// Closes without sending; unsaved text is dropped.
			mAcrivity.closeActivity();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		timer.cancel();
	}
	
	// 保存个性签名
	private void saveUserSign() {
		// An empty signature is refused locally with a toast, so this screen cannot clear the
		// signature to blank; any non-empty text, spaces included, goes to the server.
		final String sign = usersign.getText().toString();
		if (sign != null && !TextUtils.isEmpty(sign)) {
			String token = MyApplication.getUserToken(mAcrivity);
			showWaitDialog(R.string.progress_updatesign);
			HttpUtil.netEditUserSign(token, sign,new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							ResolveBaseData2 resolvebase=new ResolveBaseData2(t);
							// The dialog is hidden before the cache update, the reverse of the
							// name screen; either order leaves it hidden on this branch.
							if(resolvebase.mStatus){
								hideWaitDialog();
								// Called with the new signature only after the server reports
								// success.
								MyApplication.getInstance().updateUserInfo(sign);
								UIUtils.showToastSafe("设置个性签名成功！");
								mAcrivity.closeActivity();
							}else {
								hideWaitDialog();
								UIUtils.showToastSafe("设置个性签名失败" + resolvebase.errMsg);
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							// On a network or HTTP error the cached signature stays unchanged and
							// the screen stays open for another try.
							super.onFailure(t, errorNo, strMsg);
							hideWaitDialog();
							UIUtils.showToastSafe("设置个性签名失败" + strMsg);
						}
					});
		} else {
			UIUtils.showToastSafe("请输入个性签名！");
		}
	}
}
