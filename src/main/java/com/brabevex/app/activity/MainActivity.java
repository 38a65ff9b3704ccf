/*
 * Hosts the home screen, with a news list in the content area and a menu fragment in a start-side
 * drawer that the avatar button opens. Each resume refreshes the avatar from the application's
 * login user and reports resume and pause to the analytics and push SDKs. The back key first
 * closes an open drawer, and after that two presses within 2000 ms finish the activity. It writes
 * a "MainActivity_IS_OPEN" flag into MyApplication: true when the view is built, false on the
 * first exit press.
 */
package com.brabevex.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.base.BaseActivity;
import com.brabevex.app.domain.UserInfoMode;
import com.brabevex.app.fragment.MenuFragment;
import com.brabevex.app.fragment.NewsListFragment;
import com.brabevex.app.utils.ImageUtil;
import com.brabevex.app.utils.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity {

	private DrawerLayout mDrawerLayout;
	private FrameLayout mDrawer;

	private ImageView user_face;

	private long mExitTime;
	/**
	 * Falls back to bg_photo, which is also the picture shown while no user is logged in.
	 */
	private DisplayImageOptions mImgDio = ImageUtil
			.getDefaultDio(R.drawable.bg_photo);

	@Override
	protected void initView() {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// Set back to false on the first back press of the exit sequence in onKeyDown.
		MyApplication.set("MainActivity_IS_OPEN", true);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		user_face = (ImageView) findViewById(R.id.user_face);
		RelativeLayout rl_useravart = (RelativeLayout) findViewById(R.id.rl_useravart);
		RelativeLayout rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		rl_search.setOnClickListener(this);
		rl_useravart.setOnClickListener(this);
		mDrawerLayout.setDrawerShadow(R.color.black_title_fold,
				GravityCompat.START);
		mDrawer = (FrameLayout) findViewById(R.id.start_drawer);

		NewsListFragment mHomeFragment = new NewsListFragment();
		MenuFragment mMenuFragment = new MenuFragment();
		FragmentManager mFm = getSupportFragmentManager();

		// Two separate transactions: the news list fills the content frame, and the menu fills the
		// drawer container that openMenu later slides in.
		mFm.beginTransaction().replace(R.id.content_frame, mHomeFragment)
				.commit();
		mFm.beginTransaction().replace(R.id.start_drawer, mMenuFragment)
				.commit();
	}

	public void openMenu() {
		mDrawerLayout.openDrawer(mDrawer);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_useravart:
			openMenu();
			break;
		case R.id.rl_search:
			UIHelper.showUserInfo(this, UserInfoActivity.SEARCH);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
		UserInfoMode user = MyApplication.getInstance().getLoginUser();
		if (MyApplication.getInstance().isLogin()) {
			// A logged-in user without an avatar URL keeps whatever image the view already shows.
			if(user.avatar != null && !TextUtils.isEmpty(user.avatar)){
				ImageLoader.getInstance().displayImage(user.avatar, user_face, mImgDio);
			}
		} else {
			user_face.setImageResource(R.drawable.bg_photo);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	/**
	 * Super is not called, so no view or fragment state is written to the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With the drawer open, the press only closes it, and res stays false.
			if (mDrawerLayout.isDrawerOpen(mDrawer))
				mDrawerLayout.closeDrawer(mDrawer);
			else {
				// mExitTime starts at 0, so the first press always shows the toast. For example, a
				// press at 10000 ms stores 10000, a press at 11500 (gap 1500) finishes, and a
				// press at 13000 (gap 3000) shows the toast again and restarts the window.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Toast.makeText(MainActivity.this, "再按一次退出程序",
							Toast.LENGTH_SHORT).show();
					MyApplication.set("MainActivity_IS_OPEN", false);
					mExitTime = System.currentTimeMillis();

				} else {
					finish();
				}
				res = true;
			}
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

}
