/*
 * Keeps one static map for the whole process; lookups and inserts lock it, but the network fetch
 * runs outside the lock.
 */
package com.brabevex.app.data;

import com.brabevex.app.json.HtmlPage;

import java.util.HashMap;
import java.util.Map;

/**
 * Article pages (json.HtmlPage) by url. A page is fetched once and kept in memory for every
 * screen; later calls get that copy. Call off the main thread.
 */
public class ArticleCache {
	private static final Map<String, HtmlPage> PAGES = new HashMap<String, HtmlPage>();

	/**
	 * The page of url, the kept copy or else from the server; null when it can't be had.
	 */
	public HtmlPage get(String url) {
		// Only the map access is locked, so two threads asking for the same url at once may both
		// fetch it; the later put wins.
		synchronized (PAGES) {
			if (PAGES.containsKey(url)) {
				return PAGES.get(url);
			}
		}
		try {
			HtmlPage page = ChannelList.getJson(url, HtmlPage.class);
			// Only pages with status "ok" are kept, so a failed reply is fetched again on the next
			// call.
			if (page != null && "ok".equals(page.status)) {
				synchronized (PAGES) {
					PAGES.put(url, page);
				}
			}
			// A page with any other status is still returned, just not kept.
			return page;
		} catch (Exception e) {
			return null;
		}
	}
}
