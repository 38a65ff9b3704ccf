/*
 * Starts SearchActivity from PadHomeActivity on any click; it does not look at which view was
 * clicked.
 */
package com.brabevex.app.pad;

import android.content.Intent;
import android.view.View;

import com.brabevex.app.SearchActivity;

class HomeSearchClickListener implements View.OnClickListener {
	private final PadHomeActivity activity;

	HomeSearchClickListener(PadHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SearchActivity.class));
	}
}
