/*
 * Shows one user-info fragment in fragment_container, chosen by the int extra
 * "USER_INFO_DISPLAY_TYPE", and finishes at once for an unknown type. A weak reference to the
 * fragment lets back presses and KEYCODE_UNKNOWN key events reach it first. If the fragment
 * returns true, the activity skips its own back handling. Unlike UserActiveActivity, it sets no
 * header title and ignores clicks. Resume and pause are reported to the analytics SDK.
 */
package com.brabevex.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.brabevex.app.R;
import com.brabevex.app.base.BaseActivity;
import com.brabevex.app.base.BaseFragment;
import com.brabevex.app.fragment.BindEmailFragment;
import com.brabevex.app.fragment.BrowserFragment;
import com.brabevex.app.fragment.EditPwdFragment;
import com.brabevex.app.fragment.ReplyCommentFragment;
import com.brabevex.app.fragment.SearchFragment;
import com.brabevex.app.fragment.SettingFragment;
import com.brabevex.app.fragment.UserNameFragment;
import com.brabevex.app.fragment.UserSignFragment;
import com.brabevex.app.utils.TDevice;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class UserInfoActivity extends BaseActivity{
	
	/**
	 * Values of the display-type extra; INFO_IMAGE opens SettingFragment.
	 */
	public static final int INFO_USERNAME = 0;
	public static final int INFO_BIND_EMAIL = 1;
	public static final int INFO_EDIT_PWD = 2;
	public static final int INFO_IMAGE = 3;
	public static final int USER_COMMENT = 4;
	public static final int INFO_SIGN = 5; 
	public static final int SEARCH = 6;
	public static final int BROWERS = 7;
		
	/**
	 * Set only once a known type is matched; being weak, it does not keep the fragment alive.
	 */
	private WeakReference<BaseFragment> mFragment = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_info);
		// A missing extra means INFO_USERNAME (0). Unlisted values match no
		// case and close the screen.
		int displayType = this.getIntent()
				.getIntExtra("USER_INFO_DISPLAY_TYPE", INFO_USERNAME);
		BaseFragment fragment = null;
		switch (displayType) {
		case INFO_USERNAME:
			fragment = new UserNameFragment();
			break;
		case INFO_BIND_EMAIL:
			fragment = new BindEmailFragment();
			break;
		case INFO_EDIT_PWD:
			fragment = new EditPwdFragment();
			break;
		case INFO_IMAGE:
			fragment = new SettingFragment();
			break;
		case USER_COMMENT:
			fragment = new ReplyCommentFragment();
			break;
		case INFO_SIGN:
			fragment = new UserSignFragment();
			break;
		case SEARCH:
			fragment = new SearchFragment();
			break;
		case BROWERS:
			fragment = new BrowserFragment();
			break;
		default:
			finish();
			return;
		}
		FragmentTransaction trans = getSupportFragmentManager()
				.beginTransaction();
		mFragment = new WeakReference<BaseFragment>(fragment);
		trans.replace(R.id.fragment_container, fragment);
		// A plain commit, which throws if the activity's state has already been saved.
		trans.commit();
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Hides the soft keyboard for the focused view before closing.
	 */
	public void closeActivity() {
		TDevice.hideSoftKeyboard(getCurrentFocus());// 隐藏软办盘
		finish();
	}

	@Override
	public void onBackPressed() {
		/**
		 * 如果BaseFragment调用了onBackPressed方法并且返回了true(消费掉了back事件)
		 * 则Activity中不消费back事件了
		 */
		if (mFragment == null || mFragment.get() == null
				|| !(mFragment.get() instanceof BaseFragment)) {
			super.onBackPressed();
			return;
		}
		BaseFragment bf = mFragment.get();
		// True from the fragment means back was handled, and the activity stays open.
		if (!bf.onBackPressed()) {
			super.onBackPressed();
		}
	}
	
	/**
	 * keyCode 为 0 时通知当前Fragment
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_UNKNOWN == keyCode
				&& mFragment.get() instanceof BaseFragment) {
			mFragment.get().onBackPressed();
		}
		// Super still gets the event after the fragment is notified.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
