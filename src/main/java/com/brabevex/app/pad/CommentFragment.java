package com.brabevex.app.pad;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.ListFragment;

import com.brabevex.app.CommentAdapter;
import com.brabevex.app.data.CommentList;

/**
 * The comments of the article PadChannelActivity shows.
 */
public class CommentFragment extends ListFragment {
	String commentUrl;
	String articleUrl;

	void load(String commentUrl, String articleUrl) {
		this.commentUrl = commentUrl;
		this.articleUrl = articleUrl;
		refresh();
	}

	/** Reloads the comments off the main thread. */
	void refresh() {
		final Context context = getActivity();
		new AsyncTask<String, Void, CommentList>() {
			@Override
			protected CommentList doInBackground(String... url) {
				CommentList list = new CommentList(context, url[0]);
				list.load();
				return list;
			}

			@Override
			protected void onPostExecute(CommentList list) {
				setListAdapter(new CommentAdapter(context, list));
			}
		}.execute(commentUrl);
	}
}
