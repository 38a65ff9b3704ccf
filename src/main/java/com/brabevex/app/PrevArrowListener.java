/*
 * Adds nothing to ArticlePrevListener; a click calls showPreviousArticle.
 */
package com.brabevex.app;

/**
 * The side arrow: steps to the previous article of the list.
 */
class PrevArrowListener extends ArticlePrevListener {
	PrevArrowListener(ArticleActivity activity) {
		super(activity);
	}
}
