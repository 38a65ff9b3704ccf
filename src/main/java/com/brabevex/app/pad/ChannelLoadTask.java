/*
 * run loads page 1 into a new ChannelList for the activity's current channel, then posts the
 * scroll task to the main thread.
 */
package com.brabevex.app.pad;

import com.brabevex.app.data.ChannelList;

/**
 * Loads the channel's first page afresh off the main thread, then runs the scroll task there.
 */
class ChannelLoadTask extends Thread {
	private final PadChannelActivity activity;
	private final ChannelScrollTask scrollTask;

	ChannelLoadTask(PadChannelActivity activity, ChannelScrollTask scrollTask) {
		this.activity = activity;
		this.scrollTask = scrollTask;
	}

	@Override
	public void run() {
		ChannelList list = new ChannelList(activity.channelList.channel);
		// On failure scrollTask.list stays as it was, so the activity keeps its list.
		if (list.loadPage(1)) {
			scrollTask.list = list;
		}
		activity.runOnUiThread(scrollTask);
	}
}
