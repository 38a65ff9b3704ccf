/*
 * Stands in for the Umeng update service, which is not rebuilt: every check answers "no update"
 * (status 1) to the listener, so no update dialog ever shows.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	private static UmengUpdateListener sListener;

	public static void update(Context context) {
		if (sListener != null) {
			sListener.onUpdateReturned(1, null);
		}
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
