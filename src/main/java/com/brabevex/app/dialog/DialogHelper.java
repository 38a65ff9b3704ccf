/*
 * Creates CommonDialogs with their cancel behaviour preset. Nothing is shown here, so callers fill
 * and show the returned dialog.
 */
package com.brabevex.app.dialog;

import android.content.Context;

public class DialogHelper {

	/** A CommonDialog that back and a tap outside close. */
	public static CommonDialog getPinterestDialogCancelable(Context context) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
