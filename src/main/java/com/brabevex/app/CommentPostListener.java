/*
 * Input made only of spaces or newlines is refused as empty; otherwise submitComment runs and the
 * input stays as typed. CommentRefreshListener extends this class only for its activity field.
 */
package com.brabevex.app;

import android.view.View;

import com.brabevex.app.util.ToastUtil;

/**
 * Posts the input, or refuses an empty one with a toast.
 */
class CommentPostListener implements View.OnClickListener {
	final CommentActivity activity;

	CommentPostListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.commentInput.getText().toString().trim().length() == 0) {
			ToastUtil.showToast(activity, R.string.tip_comment_content_empty);
		} else {
			activity.submitComment();
		}
	}
}
