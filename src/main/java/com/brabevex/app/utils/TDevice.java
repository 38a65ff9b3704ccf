/*
 * Device helpers that mostly use the application context from UIUtils. They check network state,
 * hide the soft keyboard, copy plain text to the clipboard and open this package in a market app.
 */
package com.brabevex.app.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class TDevice {

	public static boolean hasInternet() {
		NetworkInfo info = ((ConnectivityManager) UIUtils.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the info is null, so the result is false; a network that exists
		// but is not connected also gives false.
		return info != null && info.isConnected();
	}

	public static void hideSoftKeyboard(View view) {
		// A null view is ignored; the keyboard is closed for the window that the view belongs to.
		if (view != null) {
			((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void copyTextToBoard(String text) {
		((ClipboardManager) UIUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/** Opens this app's page in a market app, if one is installed. */
	public static void openAppInMarket(Context context) {
		try {
			// FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the
			// application, start the market app.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
					+ context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			// If no app handles market links, the user sees a toast instead of a crash.
			UIUtils.showToastSafe("没有找到应用市场");
		}
	}
}
