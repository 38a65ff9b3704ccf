/*
 * Returns the whole edited text untrimmed, even when it is empty. ShareHandler.handleResult keeps
 * the old content when the returned text is empty.
 */
package com.brabevex.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Returns the edited text as share_content with RESULT_OK.
 */
class ShareEditerSendListener implements View.OnClickListener {

	private ShareEditerActivity host;

	ShareEditerSendListener(ShareEditerActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.setResult(Activity.RESULT_OK, new Intent().putExtra("share_content", host.contentEdit.getText().toString()));
		host.finish();
	}
}
