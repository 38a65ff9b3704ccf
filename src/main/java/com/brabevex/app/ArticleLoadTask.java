/*
 * Uses the activity's shared articleCache and creates it on first use in the constructor, so later
 * tasks reuse the same cache. Before loading it shows the progress layout and the last known
 * title. Afterwards it replaces that title with the page's title.
 */
package com.brabevex.app;

import android.os.AsyncTask;
import android.view.View;

import com.brabevex.app.data.ArticleCache;
import com.brabevex.app.json.ArticleInfo;
import com.brabevex.app.json.HtmlPage;
import com.google.gson.Gson;

/**
 * Loads an article page by url through ArticleCache, then fills articleInfo, shows the title and
 * the html and hides the progress layout.
 */
class ArticleLoadTask extends AsyncTask<String, Void, HtmlPage> {
	final ArticleActivity activity;

	ArticleLoadTask(ArticleActivity activity) {
		this.activity = activity;
		if (activity.articleCache == null) {
			activity.articleCache = new ArticleCache();
		}
	}

	@Override
	protected void onPreExecute() {
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.titleView.setText(activity.articleTitle);
	}

	@Override
	protected HtmlPage doInBackground(String... urls) {
		return activity.articleCache.get(urls[0]);
	}

	@Override
	protected void onPostExecute(HtmlPage page) {
		activity.progressLayout.setVisibility(View.GONE);
		// A null page leaves the old articleInfo, title and WebView content in place and only
		// hides the progress layout.
		if (page == null) {
			return;
		}
		// The page and ArticleInfo share their field names.
		Gson gson = new Gson();
		// The round trip through JSON copies the matching fields into a new ArticleInfo.
		activity.articleInfo = gson.fromJson(gson.toJson(page), ArticleInfo.class);
		activity.articleTitle = page.title;
		activity.titleView.setText(page.title);
		activity.webView.loadDataWithBaseURL(page.baseURL, page.html, "text/html", "utf-8", null);
	}
}
