/*
 * Puts the tapped channel's list in MainApp's channelCache, then starts PadChannelActivity from
 * the home activity.
 */
package com.brabevex.app.pad;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabevex.app.MainApp;

/**
 * Opens the tapped channel once its list has been loaded.
 */
class HomeItemClickListener implements AdapterView.OnItemClickListener {
	private final PadHomeActivity activity;

	HomeItemClickListener(PadHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the loaded lists are ignored, so a tap before the lists arrive does
		// nothing.
		if (position < activity.channelItems.size()) {
			MainApp.getInstance().channelCache = activity.channelItems.get(position);
			activity.startActivity(new Intent(activity, PadChannelActivity.class));
		}
	}
}
