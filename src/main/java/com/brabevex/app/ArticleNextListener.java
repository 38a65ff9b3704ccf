/*
 * Overrides the inherited click so the same activity field drives showNextArticle instead of
 * showPreviousArticle.
 */
package com.brabevex.app;

import android.view.View;

/**
 * Steps to the next article of the list.
 */
class ArticleNextListener extends ArticlePrevListener {
	ArticleNextListener(ArticleActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		activity.showNextArticle();
	}
}
