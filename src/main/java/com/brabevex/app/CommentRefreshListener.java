/*
 * Extends the post listener for its activity field; a click starts a new CommentLoadTask and skips
 * the input check.
 */
package com.brabevex.app;

import android.view.View;

/**
 * Reloads the comments.
 */
class CommentRefreshListener extends CommentPostListener {
	CommentRefreshListener(CommentActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		new CommentLoadTask(activity).execute();
	}
}
