/*
 * Stands for liux.app.widget.SlidingMenu of an outside library that can't be had: a small working
 * replacement. A ViewGroup holding a left, a centre and a right view; showLeftView/showRightView
 * slide that menu in beside the centre (or back out when it is already open), showCenterView slides
 * it out, a horizontal fling does the same from the side it comes from, and each step of the slide
 * is told to the OnComputeScrollListener.
 */
package liux.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SlidingMenu extends ViewGroup {
	private View left, center, right;
	private final Scroller scroller;
	private final GestureDetector detector;
	private OnComputeScrollListener listener;
	/** -1 left menu open, 0 centre only, 1 right menu open. */
	private int open;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				int to = open + (vx > 0 ? -1 : 1);
				if (Math.abs(vx) > Math.abs(vy) && Math.abs(to) <= 1 && (to == 0 || (to < 0 ? left : right) != null)) {
					slide(to);
				}
				return false;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return false;
	}

	public void setLeftView(View v) {
		left = put(left, v);
	}

	public void setRightView(View v) {
		right = put(right, v);
	}

	public void setCenterView(View v) {
		center = put(center, v);
	}

	private View put(View old, View v) {
		removeView(old);
		addView(v);
		return v;
	}

	public void setOnComputeScrollListener(OnComputeScrollListener l) {
		listener = l;
	}

	public void showLeftView() {
		slide(open == -1 ? 0 : -1);
	}

	public void showRightView() {
		slide(open == 1 ? 0 : 1);
	}

	public void showCenterView() {
		slide(0);
	}

	public boolean isMenuOpen() {
		return open != 0;
	}

	private int target() {
		return open < 0 ? -left.getMeasuredWidth() : open > 0 ? right.getMeasuredWidth() : 0;
	}

	private void slide(int to) {
		open = to;
		scroller.startScroll(getScrollX(), 0, target() - getScrollX(), 0);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
			if (listener != null) {
				listener.onComputeScroll();
			}
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
		setMeasuredDimension(w, h);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getChildAt(i) == center ? w : w * 4 / 5,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l, h = b - t;
		if (left != null) {
			left.layout(-left.getMeasuredWidth(), 0, 0, h);
		}
		if (right != null) {
			right.layout(w, 0, w + right.getMeasuredWidth(), h);
		}
		if (center != null) {
			center.layout(0, 0, w, h);
		}
		if (scroller.isFinished()) {
			scrollTo(target(), 0);
		}
	}
}
