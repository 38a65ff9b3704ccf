/*
 * Every down event records the touch start and clears swipeDirection, so each fling is judged
 * against that start.
 */
package com.brabevex.app;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Sets swipeDirection from a horizontal fling: 1 for right to left (comments), -1 for left to
 * right (close). Only such a fling is reported as handled.
 */
class ArticleGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ArticleActivity activity;

	ArticleGestureListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		activity.touchStartX = e.getX();
		activity.touchStartY = e.getY();
		activity.swipeDirection = 0;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float dx = e2.getX() - activity.touchStartX;
		// A fling counts only if it moves at least 100 pixels sideways and at least twice as far
		// across as down: 150 across and 80 down fails.
		if (Math.abs(dx) < 100 || Math.abs(dx) < 2 * Math.abs(e2.getY() - activity.touchStartY)) {
			return false;
		}
		activity.swipeDirection = dx < 0 ? 1 : -1;
		return true;
	}
}
