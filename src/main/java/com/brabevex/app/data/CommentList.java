/*
 * Loads an article's comments with the shared GET in ChannelList.getJson, and posts a new comment
 * as a url-encoded form to a separate url, parsing the reply as PostResult.
 */
package com.brabevex.app.data;

import android.content.Context;
import android.net.Uri;

import com.brabevex.app.json.CommentInfo;
import com.brabevex.app.json.CommentsJson;
import com.brabevex.app.json.PostResult;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
		try {
			// An empty reply makes getJson return null; the resulting exception is caught here, so
			// that case also gives null.
			return ChannelList.getJson(url, CommentsJson.class).comments;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Posts content (form field "content") to postUrl; null when the server can't be reached.
	 * Call off the main thread.
	 */
	public static PostResult post(String postUrl, String content) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(postUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Writing to the output stream makes HttpURLConnection send a POST.
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			// Uri.encode percent-encodes the text, so characters such as & and = cannot break the
			// form body.
			out.write(("content=" + Uri.encode(content)).getBytes("UTF-8"));
			out.close();
			// Any non-2xx reply makes getInputStream throw, which also ends as null.
			return new Gson().fromJson(new InputStreamReader(conn.getInputStream(), "UTF-8"), PostResult.class);
		} catch (Exception e) {
			return null;
		}
	}

	public int getCount() {
		return comments.size();
	}

	public CommentInfo get(int position) {
		return comments.get(position);
	}
}
