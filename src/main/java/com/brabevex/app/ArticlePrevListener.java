/*
 * A base click listener holding the ArticleActivity; the next, comment, share and arrow listeners
 * extend it and replace onClick.
 */
package com.brabevex.app;

import android.view.View;

/**
 * Steps to the previous article of the list.
 */
class ArticlePrevListener implements View.OnClickListener {
	final ArticleActivity activity;

	ArticlePrevListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPreviousArticle();
	}
}
