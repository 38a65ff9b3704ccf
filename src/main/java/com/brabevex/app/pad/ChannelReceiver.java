/*
 * Stores the broadcast's position extra, 0 when absent, as currentPosition before calling
 * updatePosition, so ChannelFragment.show and the grid menu see the same value.
 */
package com.brabevex.app.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the article at the position ArticleActivity broadcasts.
 */
class ChannelReceiver extends BroadcastReceiver {
	private final PadChannelActivity activity;

	ChannelReceiver(PadChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.currentPosition = intent.getIntExtra("position", 0);
		activity.updatePosition(activity.currentPosition);
	}
}
