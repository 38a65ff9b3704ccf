/*
 * Each broadcast starts a new CommentLoadTask, because an AsyncTask can run only once.
 * CommentSubmitTask sends this broadcast after a successful post.
 */
package com.brabevex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the comments on CommentView_Refresh.
 */
class CommentRefreshReceiver extends BroadcastReceiver {
	final CommentActivity activity;

	CommentRefreshReceiver(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new CommentLoadTask(activity).execute();
	}
}
