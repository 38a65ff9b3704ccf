/*
 * Config workflow: if configExists() is false, copyDefaultConfig writes the bundled asset to the
 * private file, readConfig parses it into config, and saveConfig later replaces it with a server
 * copy. use() accepts only a parsed config with pages, so config keeps its last good value.
 */
package com.brabevex.app.data;

import android.content.Context;

import com.brabevex.app.json.ConfigJson;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

/**
 * The older screens' config: the stored copy in the app's private "config" directory, the bundled
 * default (asset config.json) and the copy fetched from the server.
 */
public class ConfigLoader {
	/**
	 * Null until readConfig or saveConfig succeeds.
	 */
	public ConfigJson config;
	private final Context context;
	private final File file;

	public ConfigLoader(Context context) {
		this.context = context;
		// getDir creates the private "config" directory when it is missing.
		file = new File(context.getDir("config", Context.MODE_PRIVATE), "config.json");
	}

	public boolean configExists() {
		return file.exists();
	}

	/**
	 * Overwrites any stored file with the asset; exceptions go to the caller.
	 */
	public void copyDefaultConfig() throws IOException {
		try (InputStream in = context.getAssets().open("config.json");
				OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[4096];
			// Copies in 4 KB chunks until read returns -1.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		}
	}

	/** Parses the stored file into config; false (config unchanged) if it can't. */
	public boolean readConfig() {
		try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			return use(new Gson().fromJson(in, ConfigJson.class));
		} catch (Exception e) {
			return false;
		}
	}

	/** Stores a config fetched from the server and uses it; a reply that isn't one is dropped. */
	public boolean saveConfig(String json) {
		try {
			// Parsed and checked before writing, so a bad server reply never overwrites the stored
			// file.
			if (!use(new Gson().fromJson(json, ConfigJson.class))) {
				return false;
			}
			// The original json text is stored, not a re-serialized copy.
			try (OutputStream out = new FileOutputStream(file)) {
				out.write(json.getBytes("UTF-8"));
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private boolean use(ConfigJson c) {
		// A config without pages is rejected, so it never replaces the current one.
		if (c == null || c.pages == null) {
			return false;
		}
		config = c;
		return true;
	}
}
