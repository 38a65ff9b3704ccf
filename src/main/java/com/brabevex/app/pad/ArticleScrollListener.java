/*
 * Its constructor takes the activity but keeps nothing of it.
 */
package com.brabevex.app.pad;

import liux.app.widget.OnSlideListener;

/**
 * Held by PadArticleActivity and handed to no view.
 */
class ArticleScrollListener implements OnSlideListener {
	ArticleScrollListener(PadArticleActivity activity) {
	}
}
