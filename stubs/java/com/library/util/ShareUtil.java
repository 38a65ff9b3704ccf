/*
 * Stand-in for com.library.util.ShareUtil of an outside library that can't be had. A social
 * network's own share is a service that is not rebuilt: every target hands on to Android's share
 * intent (ACTION_SEND with the title and url) through a chooser titled with the target.
 */
package com.library.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

public class ShareUtil {
	public static void share(String summary, String title, String url,
			String target, Bitmap bitmap, Activity activity, ShareListener listener) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
		activity.startActivity(Intent.createChooser(intent, target));
	}
}
