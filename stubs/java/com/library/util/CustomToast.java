/*
 * Stands in for CustomToast of the com.library helper library, which can't be had: a plain toast,
 * long when asked for more than two seconds.
 */
package com.library.util;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

	public static void showToast(Context context, String text, int millis) {
		Toast.makeText(context, text, millis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
