/*
 * Stands in for liux.app.widget.OnRefreshListener of an outside widget library that can't be had:
 * the listener of MyListView's pull to refresh and load more.
 */
package liux.app.widget;

public interface OnRefreshListener {
	void onRefresh();

	void onLoadMore();
}
