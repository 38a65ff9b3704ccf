/*
 * Phone-number registration screen that collects a phone number, an SMS verification code and a
 * password. The code button validates the phone, asks the server to send a code and starts a
 * countdown on that button. A content observer on the SMS provider is given the code field. The
 * register button validates all three inputs and sends them; a successful reply stores the user,
 * token and uid in MyApplication, sets RESULT_OK on the host and finishes it. A Timer raises the
 * keyboard shortly after the view is built, and onDestroyView cancels it and removes the observer.
 */
package com.brabevex.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.activity.UserActiveActivity;
import com.brabevex.app.base.BaseFragment;
import com.brabevex.app.domain.UserInfoMode;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.reslove.LoginRegistResolve;
import com.brabevex.app.reslove.ResolveBaseData2;
import com.brabevex.app.sql.GetSmsContent;
import com.brabevex.app.utils.StringUtils;
import com.brabevex.app.utils.UIUtils;
import com.brabevex.app.widget.CountDownButtonHelper;
import com.library.view.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxCallBack;

/** 
* <p>Description: REGIESTER Fragment</p>
*/ 
public class RegiesterFragment extends BaseFragment 
{
	/**
	 * Set in onAttach, which requires a UserActiveActivity host; used for the content resolver and
	 * for setResult.
	 */
	private UserActiveActivity mActivity;
	private EditText phone;
	private EditText pwd;
	private CheckBox pwd_eye;
	private Button getRecode;
	private LoadDialog mLoadDialog;
	private EditText retcode;

	private GetSmsContent content;
	private Timer timer;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (UserActiveActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_register, container, false);
		phone = (EditText) view.findViewById(R.id.et_phone);
		retcode = (EditText) view.findViewById(R.id.et_retcode);
		getRecode = (Button) view.findViewById(R.id.get_recode);
		pwd = (EditText)view.findViewById(R.id.et_pwd);
		pwd_eye = (CheckBox) view.findViewById(R.id.cb_pwd);
		Button regiester = (Button)view.findViewById(R.id.regiester);
		mLoadDialog = new LoadDialog(getActivity() , R.style.Theme_Dialog);
		mLoadDialog.setMessage(getString(R.string.loading_label));
		//点击查看密码明文后，设置密码的可见性
		pwd_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked)
			{
				 if (isChecked)
				 {  
	                    //如果选中，显示密码  
	                    pwd.setTransformationMethod(HideReturnsTransformationMethod  
	                            .getInstance());  
	                } else  
	                {  
	                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());  
	                }  
			}
		});
		
		// Focus goes to the phone field first, so the keyboard raised by the delayed task targets
		// it.
		phone.requestFocus();
		/* 调用系统输入法 */
		final InputMethodManager inputManager = (InputMethodManager) getActivity()
			.getSystemService(Context.INPUT_METHOD_SERVICE);
		timer = new Timer();
		// The 500 ms delay lets the view get attached and focused before the keyboard is
		// requested. run() executes on the Timer's thread, not the UI thread, so the manager is
		// taken above; onDestroyView cancels the Timer.
		timer.schedule(new TimerTask() {

		@Override
		public void run() {
			inputManager.showSoftInput(phone, InputMethodManager.SHOW_FORCED);
			inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
		}, 500);
		
		getRecode.setOnClickListener(this);
		regiester.setOnClickListener(this);
		
		//监听短信验证码
		content = new GetSmsContent(mActivity, new Handler(), retcode);  
	    mActivity.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content); 
		return view;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		 MobclickAgent.onPageStart("RegiesterFragment"); 
	}

	@Override
	public void onPause()
	{
		super.onPause(); 
		MobclickAgent.onPageEnd("RegiesterFragment"); 
	}

	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		// Cancelling stops the keyboard task if the view is torn down within the 500 ms delay.
		timer.cancel();
		// Must stay paired with the registration in onCreateView, or the observer outlives the
		// fragment's view.
		mActivity.getContentResolver().unregisterContentObserver(content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.get_recode:
			getRecode(v);
			break;
		case R.id.regiester:
			  register();
			break;
		default:
			break;
		}
	}

    private void register()
    {
		// Only the phone is trimmed; the code and password are sent as typed, and a code or
		// password made only of spaces passes the empty check.
		String mPhone = phone.getText().toString().trim();  
		String code = retcode.getText().toString();
		String rpwd = pwd.getText().toString();
		// Empty fields are reported before the phone format is checked, so a single toast covers
		// all three missing inputs.
		if (isEmpty(mPhone) || isEmpty(rpwd) || isEmpty(code))
		{
			UIUtils.showToastSafe("用户名，密码以及验证码不能为空");
		}
		else  if(!StringUtils.isMobileNO(mPhone))
		{
			UIUtils.showToastSafe("请输入正确的手机号码！");
		}else
		{
			// The wait dialog has to close on every outcome, so both branches of onSuccess and
			// also onFailure call hideWaitDialog.
			showWaitDialog(R.string.progress_regiester);
			HttpUtil.netRegister(mPhone, code, rpwd, new AjaxCallBack<String>() 
			{
                   @Override
                   public void onSuccess(String t)
                   {
                       super.onSuccess(t);
                       LoginRegistResolve resolve = new LoginRegistResolve(t);
					if (resolve.mStatus) {
						UserInfoMode mod = resolve.user;
						// User data, token and uid are saved before setResult and finish, so they
						// are in place when the host finishes with RESULT_OK.
						MyApplication.getInstance().saveUserInfo(resolve.user); // 存入用户信息
						MyApplication.setToken(mod.token); // 存入token
						MyApplication.setUid(mod.member_id); // 存入uid
						hideWaitDialog();
						UIUtils.showToastSafe("注册成功！" + resolve.errMsg);
						mActivity.setResult(Activity.RESULT_OK);
						getActivity().finish();
                       }else
                       {
				    	   hideWaitDialog();
                    	   UIUtils.showToastSafe("注册失败"+resolve.errMsg);
                       }
                   }
                   
                   @Override
                   public void onFailure(Throwable t, int errorNo, String strMsg) {
                       super.onFailure(t, errorNo, strMsg);
                       hideWaitDialog();
                       UIUtils.showToastSafe("注册失败"+strMsg);
                   }
           });
		}
    }
    
	private void getRecode(View v)
	{
		String mPhone = phone.getText().toString().trim();  
		if(isEmpty(mPhone))
		{
			UIUtils.showToastSafe("手机号码不能为空！");
		}else  if(!StringUtils.isMobileNO(mPhone))
		{
			UIUtils.showToastSafe("请输入正确的手机号码！");
		}else
		{
			// The countdown starts as soon as the request is sent, before any reply, so it runs
			// even when the code request fails.
			HttpUtil.netRequestPhoneCode(mPhone, mGetCodeCallBack);
			//倒计时，防止用户重复发送
			CountDownButtonHelper helper =  new CountDownButtonHelper(getRecode, "重新获取", 60, 1);
			helper.start();
		}
	}
	
	//获取验证码
	protected AjaxCallBack<String> mGetCodeCallBack = new AjaxCallBack<String>() 
	{
           @Override
           public void onSuccess(String t)
           {
               super.onSuccess(t);
               ResolveBaseData2 reslove = new ResolveBaseData2(t);
               if (!reslove.mStatus) {
                   UIUtils.showToastSafe("获取验证码失败"+reslove.errMsg);
               }
           }
           
           @Override
           public void onFailure(Throwable t, int errorNo, String strMsg)
           {
               super.onFailure(t, errorNo, strMsg);
               UIUtils.showToastSafe("获取验证码失败"+strMsg);
           }
   };
   
   /**
    * True for null or zero length, so a string of spaces counts as non-empty here.
    */
   private boolean isEmpty(String str) {
	   return TextUtils.isEmpty(str);
   }
   

}
