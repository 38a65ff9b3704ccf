/*
 * Builds the header and three fields of the change-password screen. On save it validates the input
 * and sends it with HttpUtil.netEditPwd. The wait dialog stays up from sending until either
 * callback runs, and both callbacks hide it before showing a toast. Success closes the hosting
 * activity; failure leaves the user on the screen to try again.
 */
package com.brabevex.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.activity.UserInfoActivity;
import com.brabevex.app.base.BaseFragment;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.reslove.ResolveBaseData2;
import com.brabevex.app.utils.UIUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Changes the login user's password: the old one and the new one twice. Hosted by UserInfoActivity.
 */
public class EditPwdFragment extends BaseFragment {
	private UserInfoActivity mAcrivity;
	private EditText oldPwd, newPwd, newPwd2;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This cast makes UserInfoActivity the only allowed host; any other activity fails here
		// with a ClassCastException.
		mAcrivity = (UserInfoActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_pwd, container, false);
		((TextView) view.findViewById(R.id.heading_title_middle_text)).setText("修改密码");
		TextView titleRight = (TextView) view.findViewById(R.id.heading_title_right_title);
		titleRight.setText("保存");
		titleRight.setTextColor(getResources().getColor(R.color.page_indicter));
		oldPwd = (EditText) view.findViewById(R.id.et_old_pwd);
		newPwd = (EditText) view.findViewById(R.id.et_new_pwd);
		newPwd2 = (EditText) view.findViewById(R.id.et_new_pwd2);
		view.findViewById(R.id.heading_back).setOnClickListener(this);
		titleRight.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.heading_title_right_title:
			savePwd();
			break;
		case R.id.heading_back:
			mAcrivity.closeActivity();
			break;
		}
	}

	private void savePwd() {
		String pwd = newPwd.getText().toString();
		// TextUtils.isEmpty treats null and "" alike. The confirm field needs no check of its own,
		// because it must equal a non-empty new password.
		if (TextUtils.isEmpty(oldPwd.getText()) || TextUtils.isEmpty(pwd)) {
			UIUtils.showToastSafe("密码不能为空！");
		} else if (!pwd.equals(newPwd2.getText().toString())) {
			UIUtils.showToastSafe("两次输入的新密码不一致！");
		} else {
			showWaitDialog(R.string.progress_editpwd);
			HttpUtil.netEditPwd(MyApplication.getUserToken(mAcrivity), oldPwd.getText().toString(), pwd,
					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							// onSuccess only means HTTP 200; whether the server accepted the
							// change is read from the reply by ResolveBaseData2.
							ResolveBaseData2 resolvebase = new ResolveBaseData2(t);
							hideWaitDialog();
							if (resolvebase.mStatus) {
								UIUtils.showToastSafe("修改密码成功！");
								mAcrivity.closeActivity();
							} else {
								UIUtils.showToastSafe("修改密码失败" + resolvebase.errMsg);
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							// strMsg is the reply body for an HTTP error, or the exception text
							// with errorNo 0 for an I/O error, as HttpUtil.deliver passes them.
							super.onFailure(t, errorNo, strMsg);
							hideWaitDialog();
							UIUtils.showToastSafe("修改密码失败" + strMsg);
						}
					});
		}
	}
}
