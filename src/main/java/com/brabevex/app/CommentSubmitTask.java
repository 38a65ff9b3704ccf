/*
 * Reads the input text in the constructor, on the main thread, so edits made during the request do
 * not change what is posted.
 */
package com.brabevex.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brabevex.app.data.CommentList;
import com.brabevex.app.json.PostResult;

/**
 * Posts the input to the article's postcommenturl. On success it clears the input and sends
 * CommentView_Refresh; otherwise it toasts the server's error or a network error.
 */
class CommentSubmitTask extends AsyncTask<Void, Void, PostResult> {
	final CommentActivity activity;
	final String content;

	CommentSubmitTask(CommentActivity activity) {
		this.activity = activity;
		content = activity.commentInput.getText().toString();
	}

	@Override
	protected PostResult doInBackground(Void... params) {
		return CommentList.post(activity.postCommentUrl, content);
	}

	@Override
	protected void onPostExecute(PostResult result) {
		// Only a non-null result whose status is exactly "ok" counts as success; any other status
		// toasts the server's error text.
		if (result != null && "ok".equals(result.status)) {
			activity.commentInput.setText("");
			activity.sendBroadcast(new Intent("com.brabevex.app.action.CommentView_Refresh"));
		} else {
			// A null result shows the network_err string instead.
			Toast.makeText(activity, result == null ? activity.getString(R.string.network_err) : result.error,
					Toast.LENGTH_SHORT).show();
		}
	}
}
