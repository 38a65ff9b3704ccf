/*
 * Posted by ChannelLoadTask, it selects currentPosition in the grid and opens the menu whether or
 * not a new list arrived.
 */
package com.brabevex.app.pad;

import com.brabevex.app.MainApp;
import com.brabevex.app.data.ChannelList;

/**
 * On the main thread: takes the loaded list, scrolls the grid to the current article and opens it.
 */
class ChannelScrollTask implements Runnable {
	private final PadChannelActivity activity;
	ChannelList list;

	ChannelScrollTask(PadChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// With a null list, the activity and MainApp's cache keep their previous list.
		if (list != null) {
			activity.channelList = list;
			MainApp.getInstance().channelCache = list;
		}
		activity.gridFragment.selectPosition(activity.currentPosition);
		activity.openMenu();
	}
}
