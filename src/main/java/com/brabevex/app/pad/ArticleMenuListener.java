/*
 * Called on each scroll step of the sliding menu; it loads only while the menu is open and
 * listFragment has no list yet, so the load happens once.
 */
package com.brabevex.app.pad;

import com.brabevex.app.MainApp;
import com.brabevex.app.json.ChannelInfo;

import liux.app.widget.OnComputeScrollListener;

/**
 * When the list slides in for the first time, it is filled with the channel last shown (or the
 * config's first channel).
 */
class ArticleMenuListener implements OnComputeScrollListener {
	private final PadArticleActivity activity;

	ArticleMenuListener(PadArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComputeScroll() {
		if (activity.slidingMenu.isMenuOpen() && activity.listFragment.channelList == null) {
			// channelCache, set by ChannelScrollTask, takes precedence over channels.get(0).
			ChannelInfo channel = MainApp.getInstance().channelCache != null
					? MainApp.getInstance().channelCache.channel : MainApp.getInstance().channels.get(0);
			activity.refreshList(channel.url, channel.title);
		}
	}
}
