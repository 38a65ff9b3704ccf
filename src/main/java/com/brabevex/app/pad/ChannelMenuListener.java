/*
 * Called on each scroll step of the sliding menu; while the menu is open the grid reselects
 * currentPosition, so it tracks the article being shown.
 */
package com.brabevex.app.pad;

import liux.app.widget.OnComputeScrollListener;

/**
 * While the grid slides in, it is kept on the current article.
 */
class ChannelMenuListener implements OnComputeScrollListener {
	private final PadChannelActivity activity;

	ChannelMenuListener(PadChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComputeScroll() {
		if (activity.slidingMenu.isMenuOpen()) {
			activity.gridFragment.selectPosition(activity.currentPosition);
		}
	}
}
