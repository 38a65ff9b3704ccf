/*
 * Builds a send intent for text and an optional image, opens Android's chooser from the host's UI
 * thread, and when the chooser returns posts message 1 to the host's resultHandler. share() stores
 * the chooser in a field and then posts this object as a Runnable, so run() always launches the
 * chooser that the latest share() built. release() drops every message still queued on that
 * handler.
 */
package com.brabevex.app;

import android.content.Intent;
import android.net.Uri;

import com.brabevex.app.util.StringUtil;

import java.io.File;

/**
 * The text share: hands content and image on to Android's own share, whose return
 * (request code 2) counts as handed on.
 */
class ShareTask implements Runnable {

	private ShareToActivity host;
	private Intent chooser;

	ShareTask(ShareToActivity host) {
		this.host = host;
	}

	/** Android's share chooser for the title, text and image file path that are not empty. */
	static Intent chooser(String title, String text, String image) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (!StringUtil.isEmpty(image)) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
		}
		return Intent.createChooser(intent, title);
	}

	/** a and b on two lines, or the one that is not empty. */
	static String join(String a, String b) {
		// For example, ("a", "") gives "a", ("", "b") gives "b", ("a", "b") gives "a\nb", and two
		// empty values give b as it stands.
		return StringUtil.isEmpty(a) ? b : StringUtil.isEmpty(b) ? a : a + "\n" + b;
	}

	/** May be called off the main thread: the chooser starts on it. */
	void share(String content, String image) {
		// No title is passed, so the chooser is shown without a heading.
		chooser = chooser(null, content, image);
		host.runOnUiThread(this);
	}

	@Override
	public void run() {
		host.startActivityForResult(chooser, 2);
	}

	void handleResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored: any return from the chooser, even a cancel, sends
		// the same message.
		host.resultHandler.sendEmptyMessage(1);
	}

	/** Drops results still on their way: the screen is closing. */
	void release() {
		host.resultHandler.removeCallbacksAndMessages(null);
	}
}
