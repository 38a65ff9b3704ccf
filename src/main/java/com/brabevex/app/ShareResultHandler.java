/*
 * Starts the chooser before finishWithResult, so the share sheet opens as this screen closes.
 * ShareHandler's -101 message carries no obj, so it only finishes.
 */
package com.brabevex.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * On the main thread: message what is the share result; obj, if any, is the share chooser to start
 * first. Then the host finishes with that result.
 */
class ShareResultHandler extends Handler {

	private ShareToActivity host;

	ShareResultHandler(ShareToActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			host.startActivity((Intent) msg.obj);
		}
		host.shareResult = msg.what;
		host.finishWithResult();
	}
}
