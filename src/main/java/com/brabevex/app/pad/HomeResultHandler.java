/*
 * Runs on the main looper. It replaces PadHomeActivity.channelItems with the lists it receives,
 * notifies channelAdapter, and then builds the family grid.
 */
package com.brabevex.app.pad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brabevex.app.data.ChannelList;

import java.util.ArrayList;

/**
 * On the main thread: keeps the loaded lists, refreshes the channel list and builds the grid.
 */
class HomeResultHandler extends Handler {
	private final PadHomeActivity activity;

	HomeResultHandler(PadHomeActivity activity) {
		// Bound to the main looper, so the loader thread can send to it while the UI work still
		// runs on the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// Clearing first makes a repeated load replace the lists rather than append to them.
		activity.channelItems.clear();
		activity.channelItems.addAll((ArrayList<ChannelList>) msg.obj);
		activity.channelAdapter.notifyDataSetChanged();
		activity.initFamilyGrid();
	}
}
