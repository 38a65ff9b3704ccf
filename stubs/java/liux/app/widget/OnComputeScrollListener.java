/*
 * Stands for liux.app.widget.OnComputeScrollListener of an outside sliding-menu library that can't
 * be had: SlidingMenu tells it each step it moves.
 */
package liux.app.widget;

public interface OnComputeScrollListener {
	void onComputeScroll();
}
