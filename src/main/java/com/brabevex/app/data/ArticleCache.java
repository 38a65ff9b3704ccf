package com.brabevex.app.data;

import android.content.Context;

import com.brabevex.app.json.HtmlPage;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Article pages (json.HtmlPage) by url. A page is fetched once and its JSON kept in the app's
 * cache folder; later calls read that copy. Call off the main thread.
 */
public class ArticleCache {
	private final File dir;

	public ArticleCache(Context context) {
		dir = new File(context.getCacheDir(), "articles");
		dir.mkdirs();
	}

	/**
	 * The page of url, from the kept copy or else from the server; null when it can't be had.
	 */
	public HtmlPage get(String url) {
		File file = new File(dir, Integer.toHexString(url.hashCode()));
		try {
			String json = file.exists() ? read(new FileInputStream(file)) : request(url, null);
			HtmlPage page = new Gson().fromJson(json, HtmlPage.class);
			if (!file.exists() && page != null && "ok".equals(page.status)) {
				OutputStream out = new FileOutputStream(file);
				out.write(json.getBytes("UTF-8"));
				out.close();
			}
			return page;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The JSON of url parsed as type, or null on any failure. A form (name=value&...) makes it a
	 * POST.
	 */
	static <T> T fetch(String url, String form, Class<T> type) {
		try {
			return new Gson().fromJson(request(url, form), type);
		} catch (Exception e) {
			return null;
		}
	}

	private static String request(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		if (form != null) {
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		return read(conn.getInputStream());
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}
}
