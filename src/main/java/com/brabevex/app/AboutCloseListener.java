/*
 * A click listener that finishes the activity given at construction; subclasses only narrow the
 * activity type for their own screens.
 */
package com.brabevex.app;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen it was made for (the other screens' back arrows extend it).
 */
class AboutCloseListener implements View.OnClickListener {
	final Activity activity;

	AboutCloseListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
