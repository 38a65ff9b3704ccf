/*
 * Static helpers over three private preference files, reached through the inherited instance
 * field: boolean settings, last refresh times by key, and read-post marks.
 */
package com.brabevex.app.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.brabevex.app.MainApp;

/**
 * The new app's Application base: MyApplication -> BaseApplication -> MainApp, so the older
 * screens' MainApp starts too. Its static stores are used through MyApplication.
 */
public class BaseApplication extends MainApp {
	// The file MyApplication.getPreferences() reads.
	private static final String PREF_NAME = "creativelocker.pref";
	/**
	 * Refresh times and read marks live in their own files, so each can be cleared without
	 * touching the others.
	 */
	private static final String LAST_REFRESH_TIME = "last_refresh_time.pref";
	private static final String READED_POST = "readed_post.pref";

	/**
	 * Dereferences instance, so every helper needs the application to have been created first.
	 */
	private static SharedPreferences prefs(String name) {
		return instance.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void set(String key, boolean value) {
		// apply() updates memory at once and writes the file in the background.
		prefs(PREF_NAME).edit().putBoolean(key, value).apply();
	}

	public static boolean get(String key, boolean defValue) {
		return prefs(PREF_NAME).getBoolean(key, defValue);
	}

	public static Resources resources() {
		return instance.getResources();
	}

	public static void putToLastRefreshTime(String key, String time) {
		prefs(LAST_REFRESH_TIME).edit().putString(key, time).apply();
	}

	public static String getLastRefreshTime(String key) {
		// Null when no time has been stored under key.
		return prefs(LAST_REFRESH_TIME).getString(key, null);
	}

	/** Marks a post as read; isOnReadedPostList then sees it. */
	public static void putReadedPostList(String prefix, String id) {
		prefs(READED_POST).edit().putBoolean(prefix + id, true).apply();
	}

	public static boolean isOnReadedPostList(String prefix, String id) {
		// Only whether the key exists counts; for example prefix "news_" and id "12" look up
		// "news_12".
		return prefs(READED_POST).contains(prefix + id);
	}
}
