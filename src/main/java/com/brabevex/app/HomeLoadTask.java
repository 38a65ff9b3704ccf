/*
 * In the background it loads the config and data into MainApp and fetches page 1 of the first
 * channel, so channels must not be empty. The menus are built only on the main thread afterwards,
 * because they read that config. commitNow attaches the fragment at once, so it is in place when
 * onChannelListLoaded runs.
 */
package com.brabevex.app;

import android.os.AsyncTask;

import com.brabevex.app.data.ChannelList;

/**
 * Loads the config and the first channel's first page off the main thread, then builds the menus
 * and the centre and hands the list to HomeActivity.
 */
class HomeLoadTask extends AsyncTask<Void, Void, ChannelList> {
	private final HomeActivity activity;

	HomeLoadTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ChannelList doInBackground(Void... params) {
		activity.loadConfigAndData();
		ChannelList list = new ChannelList(MainApp.getInstance().channels.get(0));
		list.loadPage(1);
		return list;
	}

	@Override
	protected void onPostExecute(ChannelList list) {
		activity.leftMenuView = new LeftMenuView(activity);
		activity.rightMenuView = new RightMenuView(activity);
		activity.channelFragment = new ChannelFragment();
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.home_centre, activity.channelFragment).commitNow();
		activity.onChannelListLoaded(list);
	}
}
