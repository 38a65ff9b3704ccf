/*
 * startShare only opens the host's editor; share, called afterwards with the edited values, builds
 * a chooser whose text is content and url on two lines.
 */
package com.brabevex.app;

/**
 * Type 5: the editor first, then title, text, url and image go to Android's share.
 */
class ShareWeiboTask {

	/** The editor comes first, so there is no progress of its own. */
	boolean showProgress;
	private ShareToActivity host;

	ShareWeiboTask(ShareToActivity host) {
		this.host = host;
	}

	void startShare() {
		host.openEditor();
	}

	void share(String title, String content, String url, String image) {
		// The chooser travels as the message's obj with what 1, for the host's resultHandler to
		// start.
		host.resultHandler.obtainMessage(1, ShareTask.chooser(title, ShareTask.join(content, url), image)).sendToTarget();
	}
}
