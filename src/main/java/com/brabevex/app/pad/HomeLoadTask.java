/*
 * On its own thread, creates a ChannelList for each channel in MainApp's config and loads page 1
 * of each, one channel after another. It publishes all the lists at once through HomeUpdateTask.
 */
package com.brabevex.app.pad;

import com.brabevex.app.MainApp;
import com.brabevex.app.data.ChannelList;
import com.brabevex.app.json.ChannelInfo;

import java.util.ArrayList;

/**
 * Loads the first page of every channel of the config, then hands the lists on.
 */
class HomeLoadTask extends Thread {
	private final HomeUpdateTask updateTask;

	HomeLoadTask(PadHomeActivity activity, HomeUpdateTask updateTask) {
		this.updateTask = updateTask;
	}

	@Override
	public void run() {
		ArrayList<ChannelList> lists = new ArrayList<ChannelList>();
		for (ChannelInfo channel : MainApp.getInstance().channels) {
			ChannelList list = new ChannelList(channel);
			list.loadPage(1);
			lists.add(list);
		}
		// Runs only after every channel's page has been requested.
		updateTask.publish(lists);
	}
}
