/*
 * Handles a fling only when its horizontal speed is more than twice its vertical speed: 900 across
 * and 400 down passes, but 700 across and 400 down does not.
 */
package com.brabevex.app;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports a horizontal fling (which closes the screen); scrolling the list is left alone.
 */
class CommentGestureListener extends GestureDetector.SimpleOnGestureListener {
	CommentGestureListener(CommentActivity activity) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return Math.abs(velocityX) > 2 * Math.abs(velocityY);
	}
}
