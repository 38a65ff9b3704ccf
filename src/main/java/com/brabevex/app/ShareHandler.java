/*
 * startShare chooses the route from host.shareType: 101 posts -101 to the result handler, and any
 * other type starts a ShareWeiboTask.
 */
package com.brabevex.app;

import android.content.Intent;

import com.brabevex.app.util.StringUtil;

/**
 * Types 1 (share) and 101 (follow) through a social network account. That sign-in service is not
 * rebuilt: the account is never available, so there is no auth handler, 1 goes the way of type 5
 * and 101 fails.
 */
class ShareHandler {

	ShareHandler authHandler;
	private ShareToActivity host;
	private ShareWeiboTask weiboTask;

	ShareHandler(ShareToActivity host) {
		this.host = host;
	}

	void startShare() {
		if (host.shareType == 101) {
			host.resultHandler.sendEmptyMessage(-101);
		} else {
			weiboTask = new ShareWeiboTask(host);
			weiboTask.startShare();
		}
	}

	/** The editor's result (request code 1, RESULT_OK). */
	void handleResult(int requestCode, int resultCode, Intent data) {
		String content = data.getStringExtra("share_content");
		if (!StringUtil.isEmpty(content)) {
			host.shareContent = content;
		}
		// handleResult needs startShare to have run first, since it reuses that weiboTask. The
		// editor's text replaces shareContent only when it is not empty.
		weiboTask.share(host.shareTitle, host.shareContent, host.shareUrl, host.shareImage);
	}
}
