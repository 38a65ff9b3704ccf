/*
 * Calls commentData.load off the main thread, then on the main thread swaps in the result and
 * redraws the list.
 */
package com.brabevex.app;

import android.os.AsyncTask;

import com.brabevex.app.json.CommentInfo;

import java.util.List;

/**
 * Loads the article's comments into the list; a failed load leaves the list as it was.
 */
class CommentLoadTask extends AsyncTask<Void, Void, List<CommentInfo>> {
	final CommentActivity activity;

	CommentLoadTask(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<CommentInfo> doInBackground(Void... params) {
		return activity.commentData.load();
	}

	@Override
	protected void onPostExecute(List<CommentInfo> comments) {
		if (comments != null) {
			// The list is replaced, not merged, so a reload drops any comments missing from the
			// new result.
			activity.commentData.comments = comments;
			activity.listAdapter.notifyDataSetChanged();
		}
	}
}
