/*
 * Runs PadHomeActivity.loadConfig on a background thread, then on the main thread calls
 * initChannelList whatever loadConfig returned.
 */
package com.brabevex.app.pad;

import android.os.AsyncTask;

/**
 * Reads the config off the main thread, then sets up the channel list.
 */
class HomeConfigTask extends AsyncTask<Void, Void, Boolean> {
	private final PadHomeActivity activity;

	HomeConfigTask(PadHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return activity.loadConfig();
	}

	@Override
	protected void onPostExecute(Boolean hasNetwork) {
		activity.initChannelList();
	}
}
