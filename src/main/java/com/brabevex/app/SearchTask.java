/*
 * The background step calls searchCache.load, and the main-thread step stores the result in
 * searchCache.posts and redraws.
 */
package com.brabevex.app;

import android.os.AsyncTask;
import android.view.View;

import com.brabevex.app.json.ArticleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches for a keyword and fills the result list; search_empty shows when nothing is found.
 */
class SearchTask extends AsyncTask<Void, Void, List<ArticleInfo>> {
	final SearchActivity activity;
	final String text;

	SearchTask(SearchActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	protected List<ArticleInfo> doInBackground(Void... params) {
		return activity.searchCache.load(text);
	}

	@Override
	protected void onPostExecute(List<ArticleInfo> posts) {
		// A null result becomes an empty list, so getCount stays valid and the empty view shows;
		// old results are always replaced.
		activity.searchCache.posts = posts == null ? new ArrayList<ArticleInfo>() : posts;
		activity.resultAdapter.notifyDataSetChanged();
		activity.emptyView.setVisibility(activity.searchCache.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
