/*
 * Every public call is a one-liner over send. It names the path, whether to POST, an optional
 * file, and the parameters as alternating name and value strings. send builds the URL on the
 * caller's thread and queues the rest on a two-thread pool. There a worker writes any body, reads
 * the status and body, and passes them to deliver. deliver moves the result to the main thread, so
 * callbacks run in the order replies finish, which can differ from the order of calls.
 */
package com.brabevex.app.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brabevex.app.R;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Client of the news server (stubs/server stands in for it). Each call sends one request on a
 * background thread and hands the reply body to onSuccess, or the error to onFailure, on the main
 * thread. A request the server refuses still reaches onSuccess: its envelope carries the code.
 */
public class HttpUtil {
	/**
	 * Two workers, so at most two requests run at once; later requests wait in the pool's queue.
	 */
	private static final Executor EXECUTOR = Executors.newFixedThreadPool(2);
	/**
	 * Shared by all calls, so it rises once per send whether or not the caller gets the number
	 * back.
	 */
	private static final AtomicInteger SEQUENCE = new AtomicInteger();
	/**
	 * Static, so the value read by the latest constructed instance serves every call.
	 */
	private static String mBaseUrl;

	/**
	 * Reads the base URL (R.string.base_url) from the context; every request needs this to have
	 * run once.
	 */
	public HttpUtil(Context context) {
		mBaseUrl = context.getString(R.string.base_url);
	}

	public static void articleCategorList(String pid, AjaxCallBack<String> cb) {
		send(false, "api/categories", cb, null, "pid", pid);
	}

	public static void netArticleList(String catalog, int page, AjaxCallBack<String> cb) {
		send(false, "api/articles", cb, null, "catalog", catalog, "page", page + "");
	}

	/**
	 * @return the number of this request, counting every request from 1
	 */
	public static int netArticleDetails(String tid, String token, AjaxCallBack<String> cb) {
		// send counts the request when it is queued, before any reply and before the connection
		// opens.
		return send(false, "api/article", cb, null, "tid", tid, "token", token);
	}

	public static void netLaud(String tid, AjaxCallBack<String> cb) {
		send(true, "api/laud", cb, null, "tid", tid);
	}

	public static void netAddFav(String token, String tid, AjaxCallBack<String> cb) {
		send(true, "api/fav/add", cb, null, "token", token, "tid", tid);
	}

	public static void netDelFav(String token, String tid, AjaxCallBack<String> cb) {
		send(true, "api/fav/del", cb, null, "token", token, "tid", tid);
	}

	public static void netUserCollect(String token, String page, String pageSize, AjaxCallBack<String> cb) {
		send(false, "api/fav/list", cb, null, "token", token, "page", page, "pagesize", pageSize);
	}

	public static void netGetCommentList(String token, String tid, int page, AjaxCallBack<String> cb) {
		send(false, "api/comments", cb, null, "token", token, "tid", tid, "page", page + "");
	}

	/**
	 * @param pid the comment replied to, "0" for none
	 * @param repid the uid of that comment's author, "0" for none
	 */
	public static void netSubmitComment(String token, String tid, String content, String pid, String repid,
			AjaxCallBack<String> cb) {
		send(true, "api/comment", cb, null, "token", token, "tid", tid, "content", content, "pid", pid,
				"repid", repid);
	}

	public static void netCommentZan(String token, String commentId, AjaxCallBack<String> cb) {
		send(true, "api/comment/zan", cb, null, "token", token, "cid", commentId);
	}

	public static void netGetMyCommentList(String token, int page, AjaxCallBack<String> cb) {
		send(false, "api/mycomments", cb, null, "token", token, "page", page + "");
	}

	public static void netSearchList(String key, int page, AjaxCallBack<String> cb) {
		send(false, "api/search", cb, null, "key", key, "page", page + "");
	}

	public static void netRequestPhoneCode(String phone, AjaxCallBack<String> cb) {
		send(true, "api/sms", cb, null, "phone", phone);
	}

	public static void netRegister(String phone, String code, String pwd, AjaxCallBack<String> cb) {
		send(true, "api/register", cb, null, "phone", phone, "code", code, "pwd", pwd);
	}

	public static void netLogin(String name, String pwd, AjaxCallBack<String> cb) {
		send(true, "api/login", cb, null, "name", name, "pwd", pwd);
	}

	public static void netEditUserName(String token, String nickname, AjaxCallBack<String> cb) {
		send(true, "api/user/name", cb, null, "token", token, "nickname", nickname);
	}

	public static void netEditUserSign(String token, String sign, AjaxCallBack<String> cb) {
		send(true, "api/user/sign", cb, null, "token", token, "sign", sign);
	}

	public static void netBindUserEmail(String email, String token, AjaxCallBack<String> cb) {
		send(true, "api/user/email", cb, null, "token", token, "email", email);
	}

	public static void netBindUserPhone(String phone, String token, String code, AjaxCallBack<String> cb) {
		send(true, "api/user/phone", cb, null, "token", token, "phone", phone, "code", code);
	}

	public static void netEditPwd(String token, String oldPwd, String newPwd, AjaxCallBack<String> cb) {
		send(true, "api/user/pwd", cb, null, "token", token, "oldpwd", oldPwd, "newpwd", newPwd);
	}

	/**
	 * Uploads the avatar as multipart/form-data; the reply is read by ResolveUserData.
	 */
	public static void postImage(String token, File file, AjaxCallBack<String> cb) {
		send(true, "api/avatar", cb, file, "token", token);
	}

	/**
	 * GET with the parameters as query, or POST them as a form (multipart when a file goes too).
	 */
	private static int send(final boolean post, String path, final AjaxCallBack<String> cb, final File file,
			final String... params) {
		// GET puts the form in the query: path api/search with key "a b" and page 1 gives the base
		// URL plus api/search?key=a+b&page=1. POST URLs get no query, since write puts the same
		// pairs in the body.
		final String url = mBaseUrl + path + (post ? "" : "?" + form(params));
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					// Timeouts are in milliseconds. Running past either throws an IOException,
					// which the catch below turns into onFailure with code 0.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					if (post) {
						write(conn, params, file);
					}
					int code = conn.getResponseCode();
					// For codes of 400 and above the body is on the error stream, which can be
					// null when the server sent none; the body then reads as empty.
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					String body = in == null ? "" : new String(readAll(in), "UTF-8");
					// Only 200 counts as success; any other code, for example 201 or 404, reaches
					// onFailure with the body and the code.
					if (code == HttpURLConnection.HTTP_OK) {
						deliver(cb, body, null, code);
					} else {
						deliver(cb, body, new IOException("HTTP " + code + " from " + url), code);
					}
				} catch (IOException e) {
					// Connect and read failures come here; onFailure gets code 0 and the
					// exception's text in place of a body.
					deliver(cb, e.toString(), e, 0);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
		return SEQUENCE.incrementAndGet();
	}

	/** On the main thread: onSuccess(body) without an error, else onFailure(error, code, body). */
	private static void deliver(final AjaxCallBack<String> cb, final String body, final Throwable error,
			final int code) {
		// A new Handler on the main looper is made for each reply; callbacks may touch views
		// because they run there.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					cb.onSuccess(body);
				} else {
					cb.onFailure(error, code, body);
				}
			}
		});
	}

	private static void write(HttpURLConnection conn, String[] params, File file) throws IOException {
		byte[] body;
		conn.setDoOutput(true);
		// Without a file, the pairs go as one url-encoded form, the same text GET puts in the
		// query.
		if (file == null) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			body = form(params).getBytes("UTF-8");
		} else {
			// Every part starts with "--" and this boundary, and the body ends with the boundary
			// followed by "--".
			String boundary = "----HttpUtil" + System.currentTimeMillis();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			StringBuilder head = new StringBuilder();
			// One text part per pair, with values raw and not url-encoded; for example, token t1
			// becomes a part named token whose content is t1.
			for (int i = 0; i < params.length; i += 2) {
				head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
						.append(params[i]).append("\"\r\n\r\n").append(value(params[i + 1])).append("\r\n");
			}
			head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"")
					.append(file.getName()).append("\"\r\nContent-Type: image/jpeg\r\n\r\n");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(head.toString().getBytes("UTF-8"));
			out.write(readAll(new FileInputStream(file)));
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			body = out.toByteArray();
		}
		// The exact length goes out as Content-Length, so the connection streams the body without
		// buffering it again.
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream os = conn.getOutputStream();
		os.write(body);
		os.close();
	}

	private static String form(String[] params) {
		StringBuilder b = new StringBuilder();
		try {
			// Pairs join as name=value separated by &, with only values encoded; for example, tid
			// 5 and a null token give tid=5&token=. params must come in pairs.
			for (int i = 0; i < params.length; i += 2) {
				b.append(i == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(value(params[i + 1]), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
		return b.toString();
	}

	/** A missing value (no token when logged out) is sent empty. */
	private static String value(String v) {
		return v == null ? "" : v;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// Copies in 8 KB chunks until read returns -1; the finally closes the stream even when
			// reading fails.
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
