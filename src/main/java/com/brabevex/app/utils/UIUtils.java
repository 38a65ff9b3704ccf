/*
 * Gives the application instance as a context, and shows toasts from any thread by posting to the
 * main looper when needed.
 */
package com.brabevex.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brabevex.app.MyApplication;

public class UIUtils {

	public static Context getContext() {
		return MyApplication.getInstance();
	}

	public static void showToastSafe(int resId) {
		showToastSafe(getContext().getString(resId));
	}

	/** Shows a short toast on the main thread, from whichever thread calls. */
	public static void showToastSafe(final String text) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
		} else {
			// Posted to the main looper, where the call to itself then takes the direct branch.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					showToastSafe(text);
				}
			});
		}
	}
}
