/*
 * Builds the chooser off the main thread, with ShareTask.join adding the url to the text.
 * onPostExecute sends it as message 1, so the handler starts the chooser and finishes with result
 * 1.
 */
package com.brabevex.app;

import android.content.Intent;
import android.os.AsyncTask;

/**
 * Type 4: hands title, text and url on to Android's share and reports success.
 */
class ShareLinkTask extends AsyncTask<Void, Void, Intent> {

	ShareToActivity host;

	ShareLinkTask(ShareToActivity host) {
		this.host = host;
	}

	@Override
	protected Intent doInBackground(Void... params) {
		return ShareTask.chooser(host.shareTitle, ShareTask.join(host.shareContent, host.shareUrl), null);
	}

	@Override
	protected void onPostExecute(Intent chooser) {
		host.resultHandler.obtainMessage(1, chooser).sendToTarget();
	}
}
