package com.brabevex.app.data;

import android.content.Context;
import android.net.Uri;

import com.brabevex.app.json.CommentInfo;
import com.brabevex.app.json.CommentsJson;
import com.brabevex.app.json.PostResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments (json.CommentsJson) of one article, read from its comments url.
 */
public class CommentList {
	private final String url;
	public List<CommentInfo> comments = new ArrayList<CommentInfo>();

	public CommentList(Context context, String url) {
		this.url = url;
	}

	/**
	 * Fetches the comments; null when they can't be had. Call off the main thread and put the
	 * result into comments on it.
	 */
	public List<CommentInfo> load() {
		CommentsJson json = ArticleCache.fetch(url, null, CommentsJson.class);
		return json == null ? null : json.comments;
	}

	/**
	 * Posts content to postUrl; null when the server can't be reached. Call off the main thread.
	 */
	public static PostResult post(String postUrl, String content) {
		return ArticleCache.fetch(postUrl, "content=" + Uri.encode(content), PostResult.class);
	}

	public int getCount() {
		return comments.size();
	}

	public CommentInfo get(int position) {
		return comments.get(position);
	}
}
