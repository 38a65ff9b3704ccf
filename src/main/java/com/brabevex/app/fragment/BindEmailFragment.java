/*
 * Lets the logged-in user set an email address on a screen hosted by UserInfoActivity. The view
 * pre-fills the stored email, focuses the field and raises the keyboard after a short delay.
 * Tapping the right-hand "save" title validates the address and submits it with the user token. On
 * a successful status, the email is written into MyApplication's login user and the activity
 * closes; otherwise a toast reports the failure. The back button closes the activity without
 * saving.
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
import com.brabevex.app.utils.StringUtils;
import com.brabevex.app.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 绑定邮箱
 * 
 */
public class BindEmailFragment extends BaseFragment {
	/**
	 * Set in onAttach. Both closing the screen and reading the token go through it.
	 */
	private UserInfoActivity mAcrivity;

	private EditText user_email;

	private InputMethodManager imm;
	private Timer timer;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a UserInfoActivity; any other host throws
		// ClassCastException here.
		mAcrivity = (UserInfoActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BindEmailFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BindEmailFragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bind_email, container,
				false);

		TextView middleTitle = (TextView) view
				.findViewById(R.id.heading_title_middle_text);
		middleTitle.setText("绑定邮箱");

		TextView titleRight = (TextView) view
				.findViewById(R.id.heading_title_right_title);
		titleRight.setText("保存");
		titleRight.setTextColor(getResources().getColor(
				R.color.page_indicter));

		ImageView back = (ImageView) view.findViewById(R.id.heading_back);
		user_email = (EditText) view.findViewById(R.id.user_email);
		// The stored email of the logged-in user pre-fills the field when it is not empty.
		UserInfoMode user = MyApplication.getInstance().getLoginUser();
		if (user.email != null
				&& !TextUtils.isEmpty(user.email)) {
			user_email.setText(user.email);
		}
		
		user_email.requestFocus();
		// The keyboard is requested 500 ms later on the Timer's thread, through imm taken here on
		// the main thread; onDestroyView cancels the Timer.
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				imm.showSoftInput(user_email, InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		}, 500);

		back.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.heading_title_right_title:
			// Hides the keyboard before validation, so the toasts and the wait dialog are not
			// covered.
			imm.hideSoftInputFromWindow(user_email.getWindowToken(), 0);
			bindEmial();
			break;
		case R.id.heading_back:
			mAcrivity.closeActivity();
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The Timer is always created in onCreateView, so it is non-null by the time the view is
		// destroyed.
		timer.cancel();
	}

	private void bindEmial() {
		final String email = user_email.getText().toString();
		// Checks run in order: empty input first, then the format check in StringUtils.isEmail.
		// Only input that passes both reaches the network.
		if (TextUtils.isEmpty(email)) {
			UIUtils.showToastSafe("邮箱地址不能为空！");
		} else if (!StringUtils.isEmail(email)) {
			UIUtils.showToastSafe("请输入正确的邮箱地址！");
		} else {
			String token = MyApplication.getUserToken(mAcrivity);
			showWaitDialog(R.string.progress_bindemial);
			HttpUtil.netBindUserEmail(email,
					token, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							ResolveBaseData2 relove = new ResolveBaseData2(t);
							if (relove.mStatus) {
								// The local user record is updated before the dialog closes, so
								// screens read from MyApplication see the new email at once.
								MyApplication.getInstance().updateUserEmail(email);
								hideWaitDialog();
								// The success toast appends the server's message. The activity
								// closes only on success.
								UIUtils.showToastSafe("绑定邮箱成功！"
										+ relove.errMsg);
								mAcrivity.closeActivity();
							} else {
								hideWaitDialog();
								UIUtils.showToastSafe("请求绑定邮箱失败！");
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							hideWaitDialog();
							UIUtils.showToastSafe("绑定邮箱失败！");
						}
					});
		}
	}

}
