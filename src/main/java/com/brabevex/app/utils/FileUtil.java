/*
 * Checks whether a file exists, adds up the sizes in a directory tree by recursion, and turns a
 * byte count into a short KB, MB or GB string.
 */
package com.brabevex.app.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

	public static boolean hasExists(File file) {
		return file != null && file.exists();
	}

	/** Bytes of all files under dir; 0 for a missing dir. */
	public static long getDirSize(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		long size = 0;
		if (files != null) {
			for (File f : files) {
				// A subdirectory adds its own total, so the result counts only file lengths.
				size += f.isDirectory() ? getDirSize(f) : f.length();
			}
		}
		return size;
	}

	/** KB below a megabyte ("0KB" for 0), then MB, then GB. */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.##");
		if (size < 1048576) {
			// For example, 1536 bytes gives 1.5KB and 1048576 gives 1MB; the 0.## pattern drops
			// trailing zeros.
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1073741824) {
			return df.format(size / 1048576.0) + "MB";
		}
		return df.format(size / 1073741824.0) + "GB";
	}
}
