/*
 * Login screen with a name and password form plus a WeChat authorization button. login() checks
 * the network and both fields, posts them through HttpUtil.netLogin, and on success stores the
 * user, token and uid in MyApplication and closes. The register link opens registration for a
 * result, and RESULT_OK from there closes this screen too. As the WeChat SDK event handler, it
 * sends an auth request and turns each response code into a toast.
 */
package com.brabevex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.base.BaseActivity;
import com.brabevex.app.domain.UserInfoMode;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.reslove.LoginRegistResolve;
import com.brabevex.app.utils.TDevice;
import com.brabevex.app.utils.UIHelper;
import com.brabevex.app.utils.UIUtils;
import com.brabevex.app.utils.Utils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.tsz.afinal.http.AjaxCallBack;

public class LoginActivity extends BaseActivity implements IWXAPIEventHandler {

	/**
	 * Request code for the registration screen; onActivityResult matches on it.
	 */
	private static final int ToReg = 0;
	private Button login;
	private ImageView delete;
	private EditText user_name_login;
	private EditText password_login;
	private IWXAPI api;


	@Override
	protected void init() {
		super.init();	
	}

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_login);
		
		 TextView title = (TextView) findViewById(R.id.heading_title_middle_text);
		 TextView right = (TextView) findViewById(R.id.heading_title_right_title);   
		 
		 title.setText("登录");
		 right.setText("注册");
		 
		 user_name_login = (EditText) findViewById(R.id.et_user_name); 
		 password_login = (EditText) findViewById(R.id.et_user_pwd);
		 login = (Button) findViewById(R.id.login);
		 delete = (ImageView) findViewById(R.id.iv_delete);		
		 
		 ImageView home_back = (ImageView) findViewById(R.id.heading_back);
		 ImageView weixin_login = (ImageView) findViewById(R.id.weixin_login);

		 user_name_login.setFocusable(true);  
		 // Toggles the soft keyboard; the HIDE_IMPLICIT_ONLY flag means a toggle that hides only
		 // hides a keyboard that was shown implicitly.
		 InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		 imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		 		
		 home_back.setOnClickListener(this);
		 weixin_login.setOnClickListener(this);
		 right.setOnClickListener(this);
		 login.setOnClickListener(this);
		 delete.setOnClickListener(this);
		 
		 // Creates the SDK object with the app id and signature checking off, then passes it the
		 // launching intent so a response carried there reaches onReq or onResp.
		 api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false );
		 api.handleIntent(getIntent(), this);

		 user_name_login.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// The clear icon shows only while the user name field has text.
					if (s.length() == 0) {
						delete.setVisibility(View.GONE);
					} else {
						delete.setVisibility(View.VISIBLE);
					}

				}
			});

	}

	@Override
	@SuppressWarnings("static-access")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.heading_back:
			// Utils.isFastDoubleClick drops rapid repeat taps on this branch and the three after
			// it; the WeChat branch calls the SDK on every tap.
			if(!Utils.isFastDoubleClick()){
				TDevice.hideSoftKeyboard(getCurrentFocus());	
				finish();
			}
 break;
		case R.id.iv_delete:
			if(!Utils.isFastDoubleClick()){
				user_name_login.setText("");
			}
			break;
		case R.id.heading_title_right_title:
			if(!Utils.isFastDoubleClick()){
				UIHelper.showUserActiveForResult(LoginActivity.this, UserActiveActivity.REGIESTER, ToReg);				
			}
 break;
		case R.id.login:
			if(!Utils.isFastDoubleClick()){
				login();
			}
			break;
		case R.id.weixin_login:
			// Registers the app id and sends an auth request. Its state string is returned with
			// the response by the SDK.
			api.registerApp("YOUR_WECHAT_APP_ID");
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo";
			api.sendReq(req);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Registration that ends with RESULT_OK closes login as well, so the user does not come
		// back to this form.
		if (requestCode == ToReg && resultCode == RESULT_OK) {
			finish();
		}
	}

	private void login() {
		final String name = user_name_login.getText().toString();
		final String pwd = password_login.getText().toString();
		// Connectivity is checked first, then empty fields; no request is sent unless both pass.
		if (!TDevice.hasInternet()) {
			UIUtils.showToastSafe(R.string.network_err);
			return;
		}
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
			UIUtils.showToastSafe("用户名和密码不能为空");
			return;
		}
		showWaitDialog(R.string.progress_login);
		HttpUtil.netLogin(name, pwd, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LoginRegistResolve resolve = new LoginRegistResolve(t);
				// On success, the whole user object is saved, and the token and member_id are also
				// set separately; the dialog is closed before finish.
				if (resolve.mStatus) {
					UserInfoMode mod = resolve.user;
					MyApplication.getInstance().saveUserInfo(resolve.user);
					MyApplication.setToken(mod.token);
					MyApplication.setUid(mod.member_id);
					hideWaitDialog();
					finish();

				} else {
					hideWaitDialog();
					UIUtils.showToastSafe("授权失败" + resolve.errMsg );
				}			
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				hideWaitDialog();
				// On a transport failure, the toast shows the HTTP library's message as it is.
				UIUtils.showToastSafe(strMsg);

			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent; handleIntent delivers any SDK result
		// in it to onResp.
		setIntent(intent);
        api.handleIntent(intent, this);
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());

        int errCode = resp.errCode;
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// Each response code maps to one toast. On ERR_OK, the authorization code is read from the
		// SendAuth response, and nothing more is done with it here.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			UIUtils.showToastSafe(R.string.auth_failure);
			break;
		case BaseResp.ErrCode.ERR_OK:
			String code = ((SendAuth.Resp)resp).code;
			UIUtils.showToastSafe(R.string.auth_success);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			UIUtils.showToastSafe(R.string.auth_cancel);
			break;
		default:
			break;
		}

	}

}
