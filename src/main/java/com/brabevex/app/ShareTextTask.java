/*
 * Creates the host's ShareTask in the constructor, so it exists before execute(), then hands the
 * host's shareContent and shareImage to it on a background thread.
 */
package com.brabevex.app;

import android.os.AsyncTask;

/**
 * Type 2: shares the text (and image, if any) through the host's ShareTask.
 */
class ShareTextTask extends AsyncTask<Void, Void, Void> {

	private ShareToActivity host;

	ShareTextTask(ShareToActivity host) {
		this.host = host;
		host.shareTask = new ShareTask(host);
	}

	@Override
	protected Void doInBackground(Void... params) {
		host.shareTask.share(host.shareContent, host.shareImage);
		return null;
	}
}
