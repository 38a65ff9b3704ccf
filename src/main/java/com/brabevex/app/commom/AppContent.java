/*
 * Reads and writes user fields in the private "app_content" preferences file; only token and uid
 * can be written here.
 */
package com.brabevex.app.commom;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's token, uid, nickname, face and email, kept in preferences.
 */
public class AppContent {
	private final SharedPreferences prefs;

	private AppContent(Context context) {
		// The application context is taken so an instance does not hold on to an activity.
		prefs = context.getApplicationContext().getSharedPreferences("app_content", Context.MODE_PRIVATE);
	}

	/**
	 * Each call makes a new object, but all read the same preferences file, so they see the same
	 * values.
	 */
	public static AppContent getInstance(Context context) {
		return new AppContent(context);
	}

	public String getToken() {
		return prefs.getString("token", null);
	}

	/** A null token removes the stored one. */
	public void putToken(String token) {
		// apply() makes the new value visible at once and writes it in the background.
		prefs.edit().putString("token", token).apply();
	}

	public String getUid() {
		return prefs.getString("uid", null);
	}

	public void putUid(String uid) {
		prefs.edit().putString("uid", uid).apply();
	}

	public String getNickname() {
		return prefs.getString("nickname", null);
	}

	public String getFace() {
		return prefs.getString("face", null);
	}

	public String getEmail() {
		return prefs.getString("email", null);
	}
}
