/*
 * Binds a mobile number to the logged-in account through an SMS code, on a screen hosted by
 * UserActiveActivity. getRecode validates the number, stores it in phone, requests a code and
 * starts a countdown on the request button. bindPhone later submits that stored number with the
 * typed code, and on success saves it into MyApplication's login user and closes the activity.
 * While the view exists, a content observer on the SMS provider is registered with the code field.
 * The keyboard is also raised after a delay; both it and the observer are released in
 * onDestroyView.
 */
package com.brabevex.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.activity.UserActiveActivity;
import com.brabevex.app.base.BaseFragment;
import com.brabevex.app.domain.UserInfoMode;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.reslove.ResolveBaseData2;
import com.brabevex.app.sql.GetSmsContent;
import com.brabevex.app.utils.StringUtils;
import com.brabevex.app.utils.UIUtils;
import com.brabevex.app.widget.CountDownButtonHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 激活账号-手机号验证
 * 
 */
public class BindPhoneFragment extends BaseFragment {

	/**
	 * Verification code field. The SMS observer is given this field as well.
	 */
	private EditText et_retcode;

	private UserActiveActivity mActivity;

	private EditText et_phone;
	private Button get_recode;

	private GetSmsContent content;
	/**
	 * Number captured by getRecode. bindPhone submits and stores this value rather than re-reading
	 * et_phone, so the bound number is the one the code was requested for.
	 */
	private String phone;

	private InputMethodManager imm;
	private Timer timer;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a UserActiveActivity. The host's content resolver and
		// closeActivity are used later.
		mActivity = (UserActiveActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BindPhoneFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BindPhoneFragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bind_phone, container,
				false);
		get_recode = (Button) view.findViewById(R.id.get_recode);
		Button regiester = (Button) view.findViewById(R.id.regiester);

		et_retcode = (EditText) view.findViewById(R.id.et_retcode);
		et_phone = (EditText) view.findViewById(R.id.et_phone);

		UserInfoMode user = MyApplication.getInstance().getLoginUser();
		if (user.phone != null
				&& !TextUtils.isEmpty(user.phone)) {
			// "0" counts as having no phone, so the field starts empty instead of showing it.
			if ("0".equals(user.phone)) {
				et_phone.setText("");
			} else {
				et_phone.setText(user.phone);
			}
		}

		et_phone.requestFocus();
		// The keyboard is requested 500 ms later on the Timer's thread, through imm taken here on
		// the main thread; onDestroyView cancels the Timer.
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				imm.showSoftInput(et_phone, InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		}, 500);

		get_recode.setOnClickListener(this);
		regiester.setOnClickListener(this);
		// Watches the SMS content URI and its descendants, passing et_retcode to GetSmsContent. It
		// is registered per view creation and unregistered in onDestroyView.
		content = new GetSmsContent(mActivity, new Handler(), et_retcode);
		mActivity.getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, content);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_recode:
			getRecode(v);
			break;
		case R.id.regiester:
			imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
			bindPhone();
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both resources are created in onCreateView, so each view creation is matched by exactly
		// one cancel and one unregister here.
		timer.cancel();
		mActivity.getContentResolver().unregisterContentObserver(content);
	}

	/**
	 * A toast tells whether the code was sent, failed statuses and network failures included.
	 */
	protected AjaxCallBack<String> mGetCodeCallBack = new AjaxCallBack<String>() {

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			ResolveBaseData2 reslove = new ResolveBaseData2(t);
			if (reslove.mStatus) {
				UIUtils.showToastSafe("验证码短信已经发送！");
			} else {
				UIUtils.showToastSafe("获取验证码失败！" + reslove.errMsg);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			UIUtils.showToastSafe("获取验证码失败！");
		}
	};

	private void bindPhone() {
		String code = et_retcode.getText().toString();
		// The code must be non-empty and the current field text must pass StringUtils.isMobileNO
		// before anything is sent.
		if (TextUtils.isEmpty(code)) {
			UIUtils.showToastSafe("验证码不能为空！");
		} else if (!StringUtils.isMobileNO(et_phone.getText()
				.toString().trim())) {
			UIUtils.showToastSafe("请输入正确的手机号码！");

		} else {
			String token = MyApplication.getUserToken(getActivity());
			showWaitDialog(R.string.progress_bindphone);

			// Sends the number stored by getRecode, together with the typed code and the user
			// token.
			HttpUtil.netBindUserPhone(phone, token, code,
					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							ResolveBaseData2 relove = new ResolveBaseData2(t);
							if (relove.mStatus) {

								// The local user record gets the new phone before the activity
								// closes, so later screens read it from MyApplication.
								MyApplication.getInstance().updateUserPhone(
										phone);

								hideWaitDialog();
								UIUtils.showToastSafe("绑定手机成功！"
										+ relove.errMsg);
								mActivity.closeActivity();
							} else {
								hideWaitDialog();
								UIUtils.showToastSafe("绑定手机失败！"
										+ relove.errMsg);
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							hideWaitDialog();
							UIUtils.showToastSafe("绑定手机失败！");
						}
					});
		}

	}

	private void getRecode(View v) {
		// Captured trimmed, as validation checks it, so surrounding spaces are neither sent nor
		// stored.
		phone = et_phone.getText().toString().trim();
		// An empty number and a malformed number get different toasts. Neither sends a request nor
		// starts the countdown.
		if (TextUtils.isEmpty(phone)) {
			UIUtils.showToastSafe("请输入手机号码！");
		} else if (!StringUtils.isMobileNO(et_phone.getText()
				.toString().trim())) {
			UIUtils.showToastSafe("请输入正确的手机号码！");

		} else {
			HttpUtil.netRequestPhoneCode(phone, mGetCodeCallBack);
			// The countdown starts as soon as the request is issued, without waiting for
			// mGetCodeCallBack's result, and the button shows "重新获取" when it ends.
			CountDownButtonHelper helper = new CountDownButtonHelper(
					get_recode, "重新获取", 60, 1);
			helper.start();

		}
	}

}
