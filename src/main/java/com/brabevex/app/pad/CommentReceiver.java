/*
 * Any broadcast it receives calls commentFragment.refresh, which reloads from the stored
 * commentUrl; the intent's contents are not read.
 */
package com.brabevex.app.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the comments when a comment has been posted.
 */
class CommentReceiver extends BroadcastReceiver {
	private final PadChannelActivity activity;

	CommentReceiver(PadChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.commentFragment.refresh();
	}
}
