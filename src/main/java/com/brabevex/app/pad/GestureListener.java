/*
 * Answers a fling with true only when its horizontal speed is greater than its vertical speed, so
 * vertical or diagonal-leaning flings go unhandled.
 */
package com.brabevex.app.pad;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports a horizontal fling, which closes PadAboutActivity.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	GestureListener(PadAboutActivity activity) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return Math.abs(velocityX) > Math.abs(velocityY);
	}
}
