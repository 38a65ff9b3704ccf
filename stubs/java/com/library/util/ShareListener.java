/*
 * Stand-in for com.library.util.ShareListener of an outside library that can't be had: the
 * social SDK's share-result listener. Android's share intent, which ShareUtil hands on to, reports
 * no result, so nothing is told to it.
 */
package com.library.util;

import android.app.Activity;
import android.graphics.Bitmap;

public class ShareListener {
	public ShareListener(Activity activity, Bitmap bitmap) {
	}
}
