/*
 * Wraps a CountDownTimer: each tick relabels the button and the finish enables it again. start
 * disables the button before the timer runs, and max and interval are given in seconds.
 */
package com.brabevex.app.widget;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Disables a button for max seconds, showing text and the seconds left, e.g. "重新获取(59)"; then
 * enables it again with text alone.
 */
public class CountDownButtonHelper {
	private final Button mButton;
	private final String mText;
	private final CountDownTimer mTimer;

	public CountDownButtonHelper(Button button, String text, int max, int interval) {
		mButton = button;
		mText = text;
		mTimer = new CountDownTimer(max * 1000L, interval * 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up so the label never shows 0 while time remains; 58001 ms left gives
				// (58001 + 999) / 1000 = 59.
				mButton.setText(mText + "(" + (millisUntilFinished + 999) / 1000 + ")");
			}

			@Override
			public void onFinish() {
				mButton.setEnabled(true);
				mButton.setText(mText);
			}
		};
	}

	public void start() {
		mButton.setEnabled(false);
		mTimer.start();
	}
}
