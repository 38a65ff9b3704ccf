/*
 * Stands in for LoadDialog of the com.library helper library, which can't be had: a dialog with a
 * spinner and a message.
 */
package com.library.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadDialog extends Dialog {
	private final TextView mMessage;

	public LoadDialog(Context context, int theme) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.addView(new ProgressBar(context));
		mMessage = new TextView(context);
		layout.addView(mMessage);
		setContentView(layout);
	}

	public void setMessage(String message) {
		mMessage.setText(message);
	}
}
