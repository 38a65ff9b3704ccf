/*
 * Keeps the comments url so refresh can run again; each refresh builds a new CommentList, loads it
 * in the background, and sets a new CommentAdapter on it.
 */
package com.brabevex.app.pad;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.ListFragment;

import com.brabevex.app.CommentAdapter;
import com.brabevex.app.data.CommentList;
import com.brabevex.app.json.CommentInfo;

import java.util.List;

/**
 * The comments of the article PadChannelActivity shows.
 */
public class CommentFragment extends ListFragment {
	String commentUrl;

	void load(String commentUrl, String articleUrl) {
		this.commentUrl = commentUrl;
		refresh();
	}

	/** Reloads the comments off the main thread. */
	void refresh() {
		final Context context = getActivity();
		final CommentList list = new CommentList(context, commentUrl);
		new AsyncTask<Void, Void, List<CommentInfo>>() {
			@Override
			protected List<CommentInfo> doInBackground(Void... params) {
				return list.load();
			}

			@Override
			protected void onPostExecute(List<CommentInfo> comments) {
				// A null result still sets an adapter, over whatever comments the new CommentList
				// holds from construction.
				if (comments != null) {
					list.comments = comments;
				}
				setListAdapter(new CommentAdapter(context, list));
			}
		}.execute();
	}
}
