/*
 * Runs one request on its own thread: it fetches base_url plus old/config as JSON and passes the
 * text to ConfigLoader.saveConfig. Any exception is printed and swallowed, and a null response
 * throws at toString, so nothing is saved.
 */
package com.brabevex.app;

import android.content.Context;

import com.brabevex.app.data.ChannelList;
import com.brabevex.app.data.ConfigLoader;
import com.google.gson.JsonObject;

/**
 * Fetches the config from the server and stores it, so the next start uses it.
 */
public class ConfigUpdateThread extends Thread {
	private final Context activity;

	public ConfigUpdateThread(Context activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			new ConfigLoader(activity).saveConfig(ChannelList.getJson(
					activity.getString(R.string.base_url) + "old/config", JsonObject.class).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
