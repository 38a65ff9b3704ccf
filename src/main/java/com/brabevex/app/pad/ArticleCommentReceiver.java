/*
 * Any broadcast it receives calls articleFragment.show, which loads articleUrl again; the intent's
 * contents are not read.
 */
package com.brabevex.app.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the shown article when a comment has been posted.
 */
class ArticleCommentReceiver extends BroadcastReceiver {
	private final PadArticleActivity activity;

	ArticleCommentReceiver(PadArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.articleFragment.show();
	}
}
