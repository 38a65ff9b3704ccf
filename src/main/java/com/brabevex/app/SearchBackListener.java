/*
 * Narrows the activity type; a click finishes SearchActivity through AboutCloseListener.
 */
package com.brabevex.app;

/**
 * The back arrow: closes the screen.
 */
class SearchBackListener extends AboutCloseListener {
	SearchBackListener(SearchActivity activity) {
		super(activity);
	}
}
