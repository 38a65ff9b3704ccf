/*
 * Sets the host's progress bar visibility straight from each message's what, so senders put a View
 * visibility constant such as View.VISIBLE or View.GONE there.
 */
package com.brabevex.app;

import android.os.Handler;
import android.os.Message;

/**
 * A message's what is the progress bar's visibility: the bar shows while a result is taken and
 * hides while the editor is open.
 */
class ShareUiHandler extends Handler {

	private ShareToActivity host;

	ShareUiHandler(ShareToActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		host.progressBar.setVisibility(msg.what);
	}
}
