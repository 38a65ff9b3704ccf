/*
 * Tablet home screen showing a channel list and a family grid, driven by a config file that
 * ConfigLoader manages. onCreate creates the ConfigLoader and starts HomeConfigTask. loadConfig
 * makes sure a config file exists, reads it, starts HomeSyncTask when a network is up, and
 * publishes the config's fields to MainApp. initChannelList wires the search icon and the list,
 * then starts the HomeLoadTask chain. initFamilyGrid binds the first nine channel entries to nine
 * grid cells.
 */
package com.brabevex.app.pad;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brabevex.app.BaseActivity;
import com.brabevex.app.MainApp;
import com.brabevex.app.R;
import com.brabevex.app.adapter.FamilyGridAdapter;
import com.brabevex.app.data.ChannelList;
import com.brabevex.app.data.ConfigLoader;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;

import java.io.IOException;
import java.util.ArrayList;

public class PadHomeActivity extends BaseActivity
{
	ListView channelListView;
	ChannelAdapter channelAdapter;
	/**
	 * Holds cells grid_0 to grid_8 in order, and is rebuilt by initFamilyGrid.
	 */
	ArrayList<RelativeLayout> gridItems = new ArrayList<RelativeLayout>();
	ArrayList<FamilyNodeView> familyViews = new ArrayList<FamilyNodeView>();
	ArrayList<ChannelList> channelItems = new ArrayList<ChannelList>();
	ImageView logoImage;
	ImageView searchIcon;
	LinearLayout gridLayout;
	FamilyGridAdapter familyAdapter;
	ConfigLoader configLoader;

	final boolean loadConfig()
	{
		if (!configLoader.configExists())
		{
			try {
				// A failed copy is only logged, and readConfig still runs afterwards.
				configLoader.copyDefaultConfig();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		boolean hasNetwork = isNetworkAvailable();
		boolean hasCache = configLoader.readConfig();
		if (hasNetwork)
		{
			new HomeSyncTask(this).start();
			// When there is a network and the first read failed, the config is read once more
			// right after HomeSyncTask starts.
			if (!hasCache){
				hasCache = configLoader.readConfig();
			}
		}
		// Every config field except status is copied into the MainApp singleton.
		MainApp.getInstance().channels = this.configLoader.config.pages;
		MainApp.getInstance().colors = this.configLoader.config.bgcolors;
		MainApp.getInstance().indexImageSize = this.configLoader.config.indeximgsize;
		MainApp.getInstance().listImageSize = this.configLoader.config.listimgsize;
		MainApp.getInstance().searchUrl = this.configLoader.config.search_url;
		MainApp.getInstance().familyTitle = this.configLoader.config.family_title;
		MainApp.getInstance().families = this.configLoader.config.family;
		// The result reports connectivity, not whether a config was read.
		return hasNetwork;
	}

	final void initChannelList()
	{
		searchIcon = (ImageView)findViewById(R.id.home_menu_search);
		searchIcon.setOnClickListener(new HomeSearchClickListener(this));
		// Created once, then reused when onConfigurationChanged runs this method again.
		if (channelAdapter == null)
			channelAdapter = new ChannelAdapter(this);
		channelListView = (ListView)findViewById(R.id.channel_list);
		channelListView.setAdapter(channelAdapter);
		channelListView.setOnItemClickListener(new HomeItemClickListener(this));
		startLoading();
	}

	final void initFamilyGrid()
	{
		gridLayout = (LinearLayout)findViewById(R.id.family_grid);
		RelativeLayout grid0 = (RelativeLayout)gridLayout.findViewById(R.id.grid_0);
		RelativeLayout grid1 = (RelativeLayout)gridLayout.findViewById(R.id.grid_1);
		RelativeLayout grid2 = (RelativeLayout)gridLayout.findViewById(R.id.grid_2);
		RelativeLayout grid3 = (RelativeLayout)gridLayout.findViewById(R.id.grid_3);
		RelativeLayout grid4 = (RelativeLayout)gridLayout.findViewById(R.id.grid_4);
		RelativeLayout grid5 = (RelativeLayout)gridLayout.findViewById(R.id.grid_5);
		RelativeLayout grid6 = (RelativeLayout)gridLayout.findViewById(R.id.grid_6);
		RelativeLayout grid7 = (RelativeLayout)gridLayout.findViewById(R.id.grid_7);
		RelativeLayout grid8 = (RelativeLayout)gridLayout.findViewById(R.id.grid_8);
		// Clearing first keeps the list at exactly nine cells across repeated calls.
		gridItems.clear();
		gridItems.add(grid0);
		gridItems.add(grid1);
		gridItems.add(grid2);
		gridItems.add(grid3);
		gridItems.add(grid4);
		gridItems.add(grid5);
		gridItems.add(grid6);
		gridItems.add(grid7);
		gridItems.add(grid8);
		// Needs at least nine channel items, and binds items 0 to 8 to grid_0 to grid_8. With
		// eight or fewer items, familyAdapter keeps its previous value, which starts as null.
		if (channelItems.size() >= 9) 
			familyAdapter = new FamilyGridAdapter(this, channelItems.subList(0, 9), gridItems);
	}

	private void startLoading()
	{
		// The result handler goes into the update task, which goes into the load task. Only the
		// load task is started here.
		HomeResultHandler resultHandler = new HomeResultHandler(this);
		HomeUpdateTask updateTask = new HomeUpdateTask(this, resultHandler);
		new HomeLoadTask(this, updateTask).start();
	}

	public boolean isNetworkAvailable()
	{
		NetworkInfo activeNetInfo = ((ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		boolean hasNetwork = false;
		// A null active network, as when there is no connection, counts as unavailable.
		if ((activeNetInfo != null) && (activeNetInfo.isConnected()))
		{
			// roaming connections count as available too
			hasNetwork = true;
		}
		return hasNetwork;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The layout is inflated again for the new configuration, so views are looked up afresh.
		// Only the channel list is rewired here.
		setContentView(R.layout.view_home);
		initChannelList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_home);
		configLoader = new ConfigLoader(this);
		logoImage = (ImageView)findViewById(R.id.home_menu_logo);
		logoImage.setVisibility(View.VISIBLE);
		new HomeConfigTask(this).execute();
		// Umeng feedback replies appear in the notification bar, and the Umeng update agent checks
		// for a newer app.
		UMFeedbackService.enableNewReplyNotification(this, NotificationType.NotificationBar);
		UmengUpdateAgent.update(this);
	}
}
