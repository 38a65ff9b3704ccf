/*
 * Runs one blocking search request and returns its first page of posts; the caller keeps the
 * result.
 */
package com.brabevex.app.data;

import android.content.Context;
import android.net.Uri;

import com.brabevex.app.json.ArticleInfo;
import com.brabevex.app.json.ChannelJson;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles that the search url (from the config) finds for a keyword.
 */
public class SearchList {
	private final String url;
	public List<ArticleInfo> posts = new ArrayList<ArticleInfo>();

	public SearchList(Context context, String url) {
		this.url = url;
	}

	/**
	 * Fetches the first page of results for keyword; null when they can't be had. Call off the
	 * main thread and put the result into posts on it.
	 */
	public List<ArticleInfo> load(String keyword) {
		try {
			// The search url must end where the keyword goes; for example "...?s=" plus
			// "foo%20bar" plus "&page=1". An empty reply ends as null through the caught
			// exception.
			return ChannelList.getJson(url + Uri.encode(keyword) + "&page=1", ChannelJson.class).posts;
		} catch (Exception e) {
			return null;
		}
	}

	public int getCount() {
		return posts.size();
	}

	public ArticleInfo get(int position) {
		return posts.get(position);
	}
}
