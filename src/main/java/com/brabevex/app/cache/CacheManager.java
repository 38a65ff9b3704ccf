/*
 * Serializes objects with Java object streams into files named by key under getCacheDir(); saving
 * again under a key overwrites the file.
 */
package com.brabevex.app.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects in the app's cache folder (which clearAppCache empties), one file per key.
 */
public class CacheManager {

	public static void saveObject(Context context, Serializable ser, String key) {
		try {
			// The key is used as the file name, so it must be a plain file name with no path
			// separators.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), key)));
			out.writeObject(ser);
			out.close();
		} catch (Exception e) {
			// Failures are only printed; the caller gets no signal and a partly written file may
			// stay.
			e.printStackTrace();
		}
	}

	/** @return the object saved under key, or null when there is none (or it can't be read) */
	public static Object readObject(Context context, String key) {
		File file = new File(context.getCacheDir(), key);
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				// The finally closes the stream on success and on failure.
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// A file that can't be deserialized, for example one written by a changed class, reads
			// as null just like a missing one.
			e.printStackTrace();
			return null;
		}
	}
}
