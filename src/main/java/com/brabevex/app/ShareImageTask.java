/*
 * Posts its chooser as message 1, as ShareLinkTask does, but with no title and no url and with the
 * image added.
 */
package com.brabevex.app;

import android.content.Intent;

/**
 * Type 3: hands the image file (and text, if any) on to Android's share.
 */
class ShareImageTask extends ShareLinkTask {

	ShareImageTask(ShareToActivity host) {
		super(host);
	}

	@Override
	protected Intent doInBackground(Void... params) {
		return ShareTask.chooser(null, host.shareContent, host.shareImage);
	}
}
