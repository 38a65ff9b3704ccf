/*
 * Stand-in for com.library.image.ImageCallBack of an outside library that can't be had: told the
 * bitmap DownImageUtil has loaded (null when loading failed), on the main thread.
 */
package com.library.image;

import android.graphics.Bitmap;

public class ImageCallBack {
	public void getBitMap(Bitmap bitmap) {
	}
}
