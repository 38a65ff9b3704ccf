/*
 * Copies MainApp's channel titles once, in list order, at construction; later changes to that list
 * do not reach the adapter.
 */
package com.brabevex.app.pad;

import android.widget.ArrayAdapter;

import com.brabevex.app.MainApp;
import com.brabevex.app.json.ChannelInfo;

/**
 * The config's channels by title.
 */
class ChannelAdapter extends ArrayAdapter<String> {
	ChannelAdapter(PadHomeActivity activity) {
		super(activity, android.R.layout.simple_list_item_1);
		for (ChannelInfo channel : MainApp.getInstance().channels) {
			add(channel.title);
		}
	}
}
