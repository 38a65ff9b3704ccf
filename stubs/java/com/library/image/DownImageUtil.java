/*
 * Stand-in for com.library.image.DownImageUtil of an outside library that can't be had: downloads
 * an image on a background thread, decodes it (scaled down towards ImageInfo's size) and hands the
 * bitmap, or null on failure, to the ImageCallBack on the main thread.
 */
package com.library.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class DownImageUtil {
	private static final DownImageUtil INSTANCE = new DownImageUtil();
	private final Handler mMain = new Handler(Looper.getMainLooper());

	public static DownImageUtil getInstance() {
		return INSTANCE;
	}

	public void getBitmap(final String url, final ImageCallBack callBack,
			final ImageInfo info, Context context) {
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					in.close();
					byte[] data = out.toByteArray();
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(data, 0, data.length, opts);
					opts.inJustDecodeBounds = false;
					opts.inSampleSize = 1;
					while (info != null && info.width > 0 && info.height > 0
							&& opts.outWidth / (opts.inSampleSize * 2) >= info.width
							&& opts.outHeight / (opts.inSampleSize * 2) >= info.height) {
						opts.inSampleSize *= 2;
					}
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				mMain.post(new Runnable() {
					@Override
					public void run() {
						callBack.getBitMap(result);
					}
				});
			}
		}.start();
	}
}
