/*
 * Holds a channel and a growing article list; each loadPage appends that page's posts, so pages
 * should be loaded in order and only once. getJson is the shared blocking HTTP GET plus Gson
 * parse.
 */
package com.brabevex.app.data;

import com.brabevex.app.json.ArticleInfo;
import com.brabevex.app.json.ChannelInfo;
import com.brabevex.app.json.ChannelJson;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The articles of one channel, loaded from the channel's url + "&page=N". Loading is blocking:
 * callers run it off the main thread.
 */
public class ChannelList {
	public final ChannelInfo channel;
	private final List<ArticleInfo> articles = new ArrayList<ArticleInfo>();

	public ChannelList(ChannelInfo channel) {
		this.channel = channel;
	}

	/** Loads page n; false if it could not be had. */
	public boolean loadPage(int n) {
		try {
			// The channel url already carries a query, so the page is added with &; for example
			// "...?cat=3" becomes "...?cat=3&page=2".
			ChannelJson json = getJson(channel.url + "&page=" + n, ChannelJson.class);
			if (json == null || json.posts == null) {
				return false;
			}
			// Appended, not replaced, so loading a page twice shows its articles twice.
			articles.addAll(json.posts);
			return true;
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}

	public int getCount() {
		return articles.size();
	}

	public ArticleInfo get(int i) {
		return articles.get(i);
	}

	/** GETs url and parses the reply with Gson (also for the other old lists). */
	public static <T> T getJson(String url, Class<T> type) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connect and read each time out after 10 seconds and then throw.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// The reader is closed by try-with-resources and the connection is disconnected in
		// finally, on success and on failure.
		try (Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8")) {
			return new Gson().fromJson(in, type);
		} finally {
			conn.disconnect();
		}
	}
}
