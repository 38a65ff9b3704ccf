/*
 * Shows one of several user-account fragments chosen by the int extra "USER_ACTIVE_DISPLAY_TYPE",
 * sets the matching header title and places the fragment in fragment_container. Only a weak
 * reference to that fragment is kept, so back presses and KEYCODE_UNKNOWN key events can be
 * offered to it first. If the fragment's onBackPressed returns true, the activity skips its own
 * back handling. The header back button hides the soft keyboard and then finishes the screen.
 * Resume and pause are reported to the analytics SDK.
 */
package com.brabevex.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.app.R;
import com.brabevex.app.base.BaseActivity;
import com.brabevex.app.base.BaseFragment;
import com.brabevex.app.fragment.ArticleCommentFragment;
import com.brabevex.app.fragment.BindPhoneFragment;
import com.brabevex.app.fragment.MyCollectFragment;
import com.brabevex.app.fragment.MyCommentFragment;
import com.brabevex.app.fragment.RegiesterFragment;
import com.brabevex.app.fragment.SettingFragment;
import com.brabevex.app.utils.TDevice;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class UserActiveActivity extends BaseActivity{
	
	/**
	 * Values of the display-type extra; each case in onCreate pairs one of them with a title and a
	 * fragment.
	 */
	public static final int MY_COMMENT = 1;
	public static final int MY_COLLECT = 2;
	public static final int SETTING = 3;
	public static final int BROWERSF = 4;
	public static final int ARTICLE_COMMENT = 5;
	public static final int REGIESTER = 6;
	public static final int INFO_PHONE = 7;
	
	public static final int RESULT_CODE = 20;
	
	/**
	 * Weak, so this reference does not keep the fragment alive; onBackPressed checks get() before
	 * using it.
	 */
	private WeakReference<BaseFragment> mFragment = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_active);
		
		TextView heading_title_middle_text = (TextView)findViewById(R.id.heading_title_middle_text);
		ImageView heading_back = (ImageView)findViewById(R.id.heading_back);
		heading_back.setOnClickListener(this);
		
		// A missing extra means MY_COMMENT. BROWERSF (4) and unlisted values match no case and
		// close the screen.
		int displayType = this.getIntent()
				.getIntExtra("USER_ACTIVE_DISPLAY_TYPE", MY_COMMENT);
		BaseFragment fragment = null;
		switch (displayType) {
		case MY_COMMENT:
			heading_title_middle_text.setText("我的评论");
			fragment = new MyCommentFragment();
			break;
		case MY_COLLECT:
			heading_title_middle_text.setText("我的收藏");
			fragment = new MyCollectFragment();
			break;
		case SETTING:
			heading_title_middle_text.setText("设置");
			fragment = new SettingFragment();
			break;
		case ARTICLE_COMMENT:
			heading_title_middle_text.setText("文章评论");
			fragment = new ArticleCommentFragment();
			break;
		case REGIESTER:
			heading_title_middle_text.setText("注册");
			fragment = new RegiesterFragment();
			break;
		case INFO_PHONE:
			heading_title_middle_text.setText("绑定手机");
			fragment = new BindPhoneFragment();
			break;
		default:
			finish();
			return;
		}
		
		FragmentTransaction trans = getSupportFragmentManager()
				.beginTransaction();
		trans.replace(R.id.fragment_container, fragment);
		// Unlike commit(), this does not throw if the activity's state has already been saved.
		trans.commitAllowingStateLoss();
		mFragment = new WeakReference<BaseFragment>(fragment);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.heading_back:
			TDevice.hideSoftKeyboard(getCurrentFocus());// 隐藏软办盘
			// Gives the fragment a chance to handle back, but finish() follows either way, so the
			// arrow closes the screen even when the fragment consumes the event.
			onBackPressed();
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Hides the keyboard like the back arrow does, but does not offer back to the fragment.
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
		// True from the fragment means it handled back, and the activity stays open.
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
		// The event goes to super in every case, including after the fragment was notified.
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
