/*
 * Lets the signed-in user edit their nickname on a screen hosted by UserInfoActivity. onCreateView
 * fills the field from the cached login user and schedules the keyboard. onClick routes the header
 * buttons, either closing the host activity or calling saveUserName. saveUserName sends the text
 * with the user token through HttpUtil, and only a success status from ResolveBaseData2 updates
 * the cached user and closes the activity. The wait dialog shown before the request is hidden on
 * every callback branch.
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

public class UserNameFragment extends BaseFragment{
	/**
	 * Set in onAttach; the host must be a UserInfoActivity or the cast throws ClassCastException.
	 * Used to read the token and to close the screen.
	 */
	private UserInfoActivity mAcrivity;
	private EditText username;
	private InputMethodManager imm;
	/**
	 * A new Timer is made in each onCreateView, so a view destroyed within 500 ms never gets the
	 * keyboard request.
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
		// The start and end calls pair up in onResume and onPause, so Umeng analytics times each
		// visit under the fixed name "UserNameFragment".
		MobclickAgent.onPageStart("UserNameFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserNameFragment");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_edit_name, container, false);
		TextView titlemiddle = (TextView) view.findViewById(R.id.heading_title_middle_text);
		titlemiddle.setText("修改用户名");
		TextView titleRight = (TextView) view.findViewById(R.id.heading_title_right_title);
		titleRight.setText("保存");
		username= (EditText) view.findViewById(R.id.user_name);
		titleRight.setTextColor(getResources().getColor(R.color.page_indicter));
		ImageView imageView=(ImageView) view.findViewById(R.id.heading_back);
		UserInfoMode userinfo = MyApplication.getInstance().getLoginUser();
		// A null or empty nickname leaves the field blank; getLoginUser must not return null here.
		if(userinfo.nickname != null && !TextUtils.isEmpty(userinfo.nickname)){
			username.setText(userinfo.nickname);
		}
		username.requestFocus();
		// The soft keyboard is requested 500 ms after the view is built, not right away, through imm
		// taken here on the main thread; onDestroyView cancels the Timer.
		imm = ( InputMethodManager ) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
		timer=new Timer(); 
		timer.schedule(new TimerTask() { 
		    public void run() { 
		           imm.showSoftInput(username, InputMethodManager.SHOW_FORCED);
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
		// For the save button, the keyboard is hidden through the field's window token before the
		// request starts; imm is null only if onCreateView has not run.
		case R.id.heading_title_right_title:
			// 隐藏虚拟键盘并保存用户名
			if (imm != null) {
				imm.hideSoftInputFromWindow(username.getWindowToken(), 0);
			}
			saveUserName();
			
			break;
		// Back closes without sending anything, so an unsaved edit is dropped.
		case R.id.heading_back:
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
	
	// 保存用户名
	private void saveUserName() {
		// Empty text, such as after clearing the field, skips the network call and only shows a
		// prompt toast; whitespace-only text like " " is not empty and is sent as is.
		final String nickname=username.getText().toString();
		if (nickname != null && !TextUtils.isEmpty(nickname)) {
			String token = MyApplication.getUserToken(mAcrivity);
			showWaitDialog(R.string.progress_updateuaername);
			HttpUtil.netEditUserName(token, nickname, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							ResolveBaseData2 resolvebase=new ResolveBaseData2(t);
							// mStatus from the parsed body decides success even when the HTTP call
							// itself succeeded; on false, errMsg is appended to the toast.
							if(resolvebase.mStatus){
								// The cache changes only after the server accepts the name, so
								// later reads of getLoginUser see the new nickname.
								MyApplication.getInstance().updateUserName(nickname);
								hideWaitDialog();
								UIUtils.showToastSafe("设置用户名成功！");
								mAcrivity.closeActivity();
							}else {
								hideWaitDialog();
								UIUtils.showToastSafe("设置用户名失败" + resolvebase.errMsg);
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							// On a transport failure, strMsg is appended to the toast and the
							// screen stays open for a retry.
							super.onFailure(t, errorNo, strMsg);
							hideWaitDialog();
							UIUtils.showToastSafe("设置用户名失败" + strMsg);
						}
					});
		} else {
			UIUtils.showToastSafe("请输入用户名！");
		}
	}
}
