package com.brabevex.app;

import android.os.Handler;
import android.os.Message;

/**
 * Messages 0 and 8 are View.VISIBLE and View.GONE: the progress bar shows while a result is taken
 * and hides while the editor is open.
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
