/*
 * Scrolls HomeActivity's channel list to the broadcast's position extra, and a missing extra
 * selects the first row. channelFragment must exist before a broadcast arrives.
 */
package com.brabevex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Selects the row of the position ArticleActivity broadcasts.
 */
class ChannelRefreshReceiver extends BroadcastReceiver {
	private final HomeActivity activity;

	ChannelRefreshReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.channelFragment.setSelection(intent.getIntExtra("position", 0));
	}
}
