/*
 * Entry screen for phones and dispatcher to the tablet home. On a device judged to be a tablet it
 * seeds the font size and hands over to PadHomeActivity. On a phone it builds a three-pane sliding
 * menu, listens for ChannelView_Refresh broadcasts and starts HomeLoadTask. loadConfigAndData
 * copies the default config if none exists, reads it, starts a background update when online and
 * publishes the config fields into the MainApp singleton. The menu and back keys move the sliding
 * menu between its side and centre views.
 */
package com.brabevex.app;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.brabevex.app.data.ChannelList;
import com.brabevex.app.data.ConfigLoader;
import com.brabevex.app.pad.PadHomeActivity;
import com.brabevex.app.util.AppPreferences;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;

import java.io.IOException;

import liux.app.widget.SlidingMenu;

public class HomeActivity extends FragmentActivity {
	SlidingMenu slidingMenu;
	LeftMenuView leftMenuView;
	RightMenuView rightMenuView;
	ChannelFragment channelFragment;
	ImageView logoView;
	ConfigLoader dataCache;
	ChannelRefreshReceiver refreshReceiver;

	/**
	 * Returns whether the network was up, not whether the config read succeeded. If the first read
	 * fails while the network is up, the read is retried right after ConfigUpdateThread starts,
	 * without waiting for the thread.
	 */
	final boolean loadConfigAndData() {
        if (!dataCache.configExists()) {
            try {
				dataCache.copyDefaultConfig();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        
        boolean networkAvailable = isNetworkAvailable();
        boolean canReadCache = dataCache.readConfig();

        if (networkAvailable) {
        	new ConfigUpdateThread(this).start();
        	if (!canReadCache) {
        		dataCache.readConfig();
        	}
        }
        
        // Unlike MainApp.loadConfig, these assignments are not guarded by a read result, so
        // dataCache.config has to be populated by this point.
        MainApp.getInstance().channels = dataCache.config.pages;
        MainApp.getInstance().colors = dataCache.config.bgcolors;
        MainApp.getInstance().indexImageSize = dataCache.config.indeximgsize;
        MainApp.getInstance().listImageSize =  dataCache.config.listimgsize;
        MainApp.getInstance().searchUrl = dataCache.config.search_url;
        MainApp.getInstance().familyTitle = dataCache.config.family_title;
        MainApp.getInstance().families = dataCache.config.family;

        return networkAvailable;
	}

	/**
	 * 把频道列表交给频道页, 并显示左侧菜单
	 */
	protected void onChannelListLoaded(ChannelList channelList) {
		channelFragment.setChannelList(channelList);
		showLeftMenu();
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Any connected network counts, whether roaming or not.
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			if (activeNetInfo.isRoaming()) {
				return true;
			} else {
				return true;
			}
		}

		return false;
	}
	
	public void showLeftMenu() {
		slidingMenu.showLeftView();
	}
	
	public void showRightMenu() {
		slidingMenu.showRightView();
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MainApp.getDeviceType(this) == 1) {
			// Tablets default to the larger font size only when the user has not chosen one.
			if (AppPreferences.getInstance().getString("font_size", "")
					.equals("")) {
				AppPreferences.getInstance().putString("font_size", "larger");
			}
			startActivity(new Intent(this, PadHomeActivity.class));
			// Closes this activity so the tablet home replaces it; the phone views and the
			// receiver are never set up on this path.
			finish();
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.activity_home);

			dataCache = new ConfigLoader(this);
			logoView = (ImageView) findViewById(R.id.home_logo);
			
			slidingMenu = (SlidingMenu) findViewById(R.id.main_sliding);
			slidingMenu.setLeftView(getLayoutInflater().inflate(
					R.layout.activity_left, null));
			slidingMenu.setRightView(getLayoutInflater().inflate(
					R.layout.activity_right, null));
			slidingMenu.setCenterView(getLayoutInflater().inflate(
					R.layout.activity_centre, null));

			// Registered only on the phone path, which is why onDestroy checks for null before
			// unregistering.
			refreshReceiver = new ChannelRefreshReceiver(this);
			this.registerReceiver(refreshReceiver, new IntentFilter(
					"com.brabevex.app.action.ChannelView_Refresh"));
			
			new HomeLoadTask(this).execute();

			UMFeedbackService.enableNewReplyNotification(this,
					NotificationType.NotificationBar);
			
			// 检查应用更新
			UmengUpdateAgent.update(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按菜单键
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key toggles: an open side menu returns to the centre view, otherwise the
			// right menu opens; either way the event still goes on to the default handler.
			if (slidingMenu.isMenuOpen()) {
				slidingMenu.showCenterView();
			} else {
				slidingMenu.showRightView();
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open side menu and is consumed; with the centre view showing,
			// back keeps its default behaviour.
			if (slidingMenu.isMenuOpen()) {
				slidingMenu.showCenterView();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	//
	// Umeng监测数据
	//
	@Override
	public void onPause() {
		super.onPause();
		// Session pause and resume reporting for the Umeng analytics SDK.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
