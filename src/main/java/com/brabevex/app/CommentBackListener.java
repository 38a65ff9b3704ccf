/*
 * Only narrows the activity type; a click finishes CommentActivity through AboutCloseListener.
 */
package com.brabevex.app;

/**
 * The back arrow: closes the screen.
 */
class CommentBackListener extends AboutCloseListener {
	CommentBackListener(CommentActivity activity) {
		super(activity);
	}
}
