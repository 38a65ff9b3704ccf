/*
 * Writes a bitmap at JPEG quality 100 to a file in the external storage root and returns that
 * File. The File is returned even when writing failed.
 */
package com.brabevex.app.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/** Writes bitmap as a JPEG named name on external storage. */
	public static File saveBitmapFile(Bitmap bitmap, String name) {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			// The stack trace is printed, and the file, possibly missing or partly written, is
			// still returned.
			e.printStackTrace();
		}
		return file;
	}
}
