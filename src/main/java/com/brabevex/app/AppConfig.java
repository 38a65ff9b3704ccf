/*
 * Reads and writes a java.util.Properties file named config inside the app's private config
 * directory. Every read reloads the whole file, and every write loads it, applies the change and
 * rewrites the whole file, so no state is held between calls. A missing file reads as empty. I/O
 * errors are printed and swallowed, which leaves an empty or partial result.
 */
package com.brabevex.app;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The app's properties (login, cookie, app id), kept in a file of the app's private "config"
 * directory.
 */
public class AppConfig {
	private final File file;

	private AppConfig(Context context) {
		// getDir creates the directory when it does not exist, so only the file itself can be
		// missing.
		file = new File(context.getDir("config", Context.MODE_PRIVATE), "config");
	}

	public static AppConfig getAppConfig(Context context) {
		return new AppConfig(context);
	}

	public Properties get() {
		Properties props = new Properties();
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				props.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return props;
	}

	public String get(String key) {
		return get().getProperty(key);
	}

	public void set(Properties ps) {
		Properties props = get();
		props.putAll(ps);
		save(props);
	}

	public void set(String key, String value) {
		Properties props = get();
		props.setProperty(key, value);
		save(props);
	}

	public void remove(String... keys) {
		Properties props = get();
		for (String key : keys) {
			props.remove(key);
		}
		save(props);
	}

	private void save(Properties props) {
		try (OutputStream out = new FileOutputStream(file)) {
			props.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
