/*
 * Keeps the result arguments from construction. When started, it passes them, together with
 * host.shareType read at that moment, to handleActivityResult on this thread rather than the main
 * one.
 */
package com.brabevex.app;

import android.content.Intent;

/**
 * Takes a returned activity result off the main thread to the host's handleActivityResult.
 */
class ShareResultTask extends Thread {

	private ShareToActivity host;
	private int requestCode;
	private int resultCode;
	private Intent data;

	ShareResultTask(ShareToActivity host, int requestCode, int resultCode, Intent data) {
		this.host = host;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	@Override
	public void run() {
		host.handleActivityResult(host.shareType, requestCode, resultCode, data);
	}
}
