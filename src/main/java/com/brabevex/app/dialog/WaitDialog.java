/*
 * Builds its content in code: a white, horizontal LinearLayout holding a spinner and, to its
 * right, a message view that stays empty until setMessage is called. A tap outside does not close
 * the dialog, but back still cancels it because the dialog stays cancelable.
 */
package com.brabevex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabevex.app.R;

/**
 * A spinner with a message, shown while a request runs.
 */
public class WaitDialog extends Dialog {

	private final TextView mMessage;

	public WaitDialog(Context context) {
		super(context, R.style.Theme_Dialog);
		LinearLayout box = new LinearLayout(context);
		box.setBackgroundColor(Color.WHITE);
		box.setPadding(32, 32, 32, 32);
		box.addView(new ProgressBar(context));
		mMessage = new TextView(context);
		mMessage.setPadding(24, 0, 0, 0);
		box.addView(mMessage);
		setContentView(box);
		setCanceledOnTouchOutside(false);
	}

	public void setMessage(String message) {
		mMessage.setText(message);
	}
}
