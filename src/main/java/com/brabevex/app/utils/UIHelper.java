/*
 * Static entry points that start the new app's screens with the extras each one reads, plus steps
 * that prepare article HTML for a WebView. The HTML steps each return a new string and can be
 * chained. The onclick handlers added by setHtmlCotentSupportImagePreview call the imagelistner
 * object, so addWebImageShow must have registered it on the same WebView before the page is
 * loaded.
 */
package com.brabevex.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brabevex.app.ImageActivity;
import com.brabevex.app.MyApplication;
import com.brabevex.app.activity.ArticleDetailActivity;
import com.brabevex.app.activity.LoginActivity;
import com.brabevex.app.activity.MainActivity;
import com.brabevex.app.activity.UserActiveActivity;
import com.brabevex.app.activity.UserActivity;
import com.brabevex.app.activity.UserInfoActivity;
import com.brabevex.app.fragment.OnWebViewImageListener;

/**
 * Opens the new app's screens with the extras each reads, and prepares article HTML for a WebView.
 */
public class UIHelper {

	/**
	 * tid names the article; the comment count is passed on as a string.
	 */
	public static void showLowArticleDetail(Context context, String tid, String commentCount) {
		context.startActivity(new Intent(context, ArticleDetailActivity.class).putExtra("tid", tid)
				.putExtra("comment_count", commentCount));
	}

	/**
	 * Every UserActiveActivity launch carries one display type; the comment and reply variants add
	 * tid, and the reply variant also adds bundle_only_reply.
	 */
	private static Intent userActive(Context context, int type) {
		return new Intent(context, UserActiveActivity.class).putExtra("USER_ACTIVE_DISPLAY_TYPE", type);
	}

	public static void showUserActive(Context context, int type) {
		context.startActivity(userActive(context, type));
	}

	/**
	 * The result comes back to activity.onActivityResult with the given requestCode.
	 */
	public static void showUserActiveForResult(Activity activity, int type, int requestCode) {
		activity.startActivityForResult(userActive(activity, type), requestCode);
	}

	public static void showArticleComment(Context context, int type, String tid) {
		context.startActivity(userActive(context, type).putExtra("tid", tid));
	}

	public static void showArticleReplyComment(Context context, int type, String tid, String reply) {
		context.startActivity(userActive(context, type).putExtra("tid", tid).putExtra("bundle_only_reply", reply));
	}

	public static void showUserInfo(Context context, int type) {
		context.startActivity(new Intent(context, UserInfoActivity.class).putExtra("USER_INFO_DISPLAY_TYPE", type));
	}

	public static void showLoginActivity(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	public static void showUserActivity(Context context) {
		context.startActivity(new Intent(context, UserActivity.class));
	}

	public static void showMainPage(Context context) {
		context.startActivity(new Intent(context, MainActivity.class));
	}

	public static void clearAppCache(Context context) {
		MyApplication.getInstance().clearAppCache();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public static void initWebView(WebView webView) {
		// JavaScript is needed for the onclick handlers and the getAllImgSrc function that
		// setHtmlCotentSupportImagePreview adds.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
	}

	/** Drops the article's own font sizes, so appendStyle's size holds. */
	public static String clearFontSize(String html) {
		// For example, style="font-size:14px;color:red" becomes style="color:red". The value runs
		// up to a semicolon or a quote, and a trailing semicolon is removed with it.
		return html.replaceAll("(?i)font-size\\s*:[^;\"']*;?", "");
	}

	/** Puts the page style, with the reader's detail font size, in front of the body. */
	public static String appendStyle(String html) {
		// The body size comes from MyApplication's setting. The title and art-mess sizes are in
		// em, so they scale with it, and images are kept within the page width.
		return "<style>body{font-size:" + MyApplication.getDetailFontSizePx()
				+ "px;line-height:1.6;margin:12px}.title{font-size:1.3em;font-weight:bold}"
				+ ".art-mess{color:#999;font-size:0.8em}.time{margin-right:8px}img{max-width:100%}</style>" + html;
	}

	/**
	 * Makes each image open the preview on a tap, and defines getAllImgSrc(html), the page's list of
	 * image URLs.
	 */
	public static String setHtmlCotentSupportImagePreview(String html) {
		// Only double-quoted src attributes are matched, and $1 keeps the attributes before src.
		// So <img class="a" src="x.jpg"> gains
		// onclick="window.imagelistner.showImagePreview('x.jpg')". getAllImgSrc scans whatever
		// string it is given, not the live page.
		return "<script type=\"text/javascript\">function getAllImgSrc(h){var r=/<img[^>]*src=\"([^\"]*)\"/g,a=[],m;"
				+ "while((m=r.exec(h))!=null)a.push(m[1]);return a;}</script>"
				+ html.replaceAll("(?i)<img([^>]*?)src=\"([^\"]*)\"",
						"<img$1src=\"$2\" onclick=\"window.imagelistner.showImagePreview('$2')\"");
	}

	/** A tapped image opens ImageActivity with its URL. */
	@SuppressLint("JavascriptInterface")
	public static void addWebImageShow(final Context context, WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		// Exposed to page scripts as imagelistner, the name the onclick handlers call. From API 17
		// on, only methods marked @JavascriptInterface can be reached.
		webView.addJavascriptInterface(new OnWebViewImageListener() {
			@Override
			@JavascriptInterface
			public void showImagePreview(String bigImageUrl) {
				// Called from the WebView's script thread, not the main thread.
				context.startActivity(new Intent(context, ImageActivity.class).putExtra("url", bigImageUrl));
			}
		}, "imagelistner");
	}
}
