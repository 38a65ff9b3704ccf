package com.brabevex.app.cache;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects in the app's private files, one file per key.
 */
public class CacheManager {

	public static void saveObject(Context context, Serializable ser, String key) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE));
			out.writeObject(ser);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** @return the object saved under key, or null when there is none (or it can't be read) */
	public static Object readObject(Context context, String key) {
		if (!context.getFileStreamPath(key).exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(context.openFileInput(key));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
