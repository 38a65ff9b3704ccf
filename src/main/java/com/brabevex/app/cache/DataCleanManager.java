/*
 * Deletes, recursively, the contents of the database directory, the internal cache directory or a
 * given directory, leaving each top directory in place.
 */
package com.brabevex.app.cache;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's databases and caches (settings, "clear cache").
 */
public class DataCleanManager {

	public static void cleanDatabases(Context context) {
		// The path of "x" is used only for its parent, the databases directory; that file need not
		// exist.
		deleteFiles(context.getDatabasePath("x").getParentFile());
	}

	public static void cleanInternalCache(Context context) {
		deleteFiles(context.getCacheDir());
	}

	public static void cleanCustomCache(File dir) {
		deleteFiles(dir);
	}

	/** Deletes what the directory holds, keeping the directory itself. */
	private static void deleteFiles(File dir) {
		// listFiles() gives null for a plain file or an unreadable directory, which ends the
		// recursion there.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// A directory is emptied first, since File.delete() fails on a non-empty one.
			deleteFiles(f);
			f.delete();
		}
	}
}
