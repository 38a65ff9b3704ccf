/*
 * A single shared instance that reads and writes the app_preferences file through MainApp's
 * context.
 */
package com.brabevex.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brabevex.app.MainApp;

/**
 * The older screens' settings (font size, read items, sound), in a preferences file of their own.
 */
public class AppPreferences {
	private static final AppPreferences INSTANCE = new AppPreferences();

	public static AppPreferences getInstance() {
		return INSTANCE;
	}

	private SharedPreferences prefs() {
		// Looked up on every call instead of being held, so the singleton needs no context when it
		// is created.
		return MainApp.getContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public void putString(String key, String value) {
		// apply() writes to disk in the background, but a read right after it already sees the new
		// value in memory.
		prefs().edit().putString(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}
}
