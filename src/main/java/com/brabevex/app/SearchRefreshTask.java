/*
 * Takes activity.keyword at construction. The refresh indicator stops after the results are
 * applied, whether or not anything was found.
 */
package com.brabevex.app;

import com.brabevex.app.json.ArticleInfo;

import java.util.List;

/**
 * Pull to refresh: runs the last keyword again, then ends the list's refresh.
 */
class SearchRefreshTask extends SearchTask {
	SearchRefreshTask(SearchActivity activity) {
		super(activity, activity.keyword);
	}

	@Override
	protected void onPostExecute(List<ArticleInfo> posts) {
		super.onPostExecute(posts);
		activity.resultList.onRefreshComplete();
	}
}
