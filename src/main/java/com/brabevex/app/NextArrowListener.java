/*
 * Adds nothing to ArticleNextListener; a click calls showNextArticle.
 */
package com.brabevex.app;

/**
 * The side arrow: steps to the next article of the list.
 */
class NextArrowListener extends ArticleNextListener {
	NextArrowListener(ArticleActivity activity) {
		super(activity);
	}
}
