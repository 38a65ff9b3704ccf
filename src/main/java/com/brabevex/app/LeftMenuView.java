/*
 * Fills left_channels with the channel titles in MainApp.channels order, so a row's position is
 * also its channel index. Each tap starts its own background load of that channel's page 1. Only
 * when the load returns does the fragment get the new index and list, and the menu slides back to
 * the centre.
 */
package com.brabevex.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brabevex.app.data.ChannelList;
import com.brabevex.app.json.ChannelInfo;

import java.util.ArrayList;

/**
 * HomeActivity's left menu: the channels of the config by title; a tap loads that channel into
 * the ChannelFragment and shows the centre.
 */
class LeftMenuView implements AdapterView.OnItemClickListener {
	private final HomeActivity activity;

	LeftMenuView(HomeActivity activity) {
		this.activity = activity;
		ArrayList<String> titles = new ArrayList<String>();
		for (ChannelInfo channel : MainApp.getInstance().channels) {
			titles.add(channel.title);
		}
		ListView list = (ListView) activity.findViewById(R.id.left_channels);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		new AsyncTask<Void, Void, ChannelList>() {
			@Override
			protected ChannelList doInBackground(Void... params) {
				ChannelList list = new ChannelList(MainApp.getInstance().channels.get(position));
				list.loadPage(1);
				return list;
			}

			@Override
			protected void onPostExecute(ChannelList list) {
				// The index is set before the list, so the adapter's first draw uses the new
				// channel's read marks.
				activity.channelFragment.channelIndex = position;
				activity.channelFragment.setChannelList(list);
				activity.slidingMenu.showCenterView();
			}
		}.execute();
	}
}
