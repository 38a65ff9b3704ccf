/*
 * Intercepts a child's touch stream once a move is clearly horizontal, then decides on release
 * whether the drag was long or fast enough and which listener callback to fire.
 * onInterceptTouchEvent records the down point in mDownX and mDownY, and onTouchEvent later
 * measures from that point. The down event must therefore pass through interception first.
 */
package com.brabevex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Takes over a horizontal drag from its children. A drag or fling to the right reports
 * onSildingFinish, one to the left onLeftScroll; vertical moves stay with the children.
 */
public class SildingFinishLayout extends FrameLayout {

	public interface OnSildingFinishListener {
		void onSildingFinish();

		void onLeftScroll();
	}

	private OnSildingFinishListener mListener;
	private final int mSlop;
	private final int mFling;
	private float mDownX, mDownY;

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration vc = ViewConfiguration.get(context);
		mSlop = vc.getScaledTouchSlop();
		// Ten times the platform's minimum fling velocity, in pixels per second. A swipe that
		// covers less than a third of the width counts only if it is this quick.
		mFling = vc.getScaledMinimumFlingVelocity() * 10;
	}

	public void setOnSildingFinishListener(OnSildingFinishListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			return false;
		}
		float dx = Math.abs(ev.getX() - mDownX);
		// Takes over only on a move past the touch slop whose horizontal travel is more than twice
		// its vertical travel. For example, dx 40 with dy 15 is taken, while dx 40 with dy 25
		// stays with the children.
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && dx > mSlop
				&& dx > 2 * Math.abs(ev.getY() - mDownY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && mListener != null) {
			float dx = ev.getX() - mDownX;
			// Gesture time is floored at 1 ms so the speed below never divides by zero. For
			// example, dx 350 over 40 ms gives 350*1000/40 = 8750 px/s.
			long ms = Math.max(1, ev.getEventTime() - ev.getDownTime());
			// Past a third of the width, or fast enough to be a fling.
			if (Math.abs(dx) > mSlop
					&& (Math.abs(dx) * 3 > getWidth() || Math.abs(dx) * 1000 / ms > mFling)) {
				if (dx > 0) {
					mListener.onSildingFinish();
				} else {
					mListener.onLeftScroll();
				}
			}
		}
		// Returning true keeps the rest of the gesture, including the up, coming to this view.
		return true;
	}
}
