/*
 * The base of the about and family link listeners. Each click parses the stored link and starts an
 * ACTION_VIEW intent for whatever app handles it.
 */
package com.brabevex.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens its link in the browser.
 */
class FamilySiteListener implements View.OnClickListener {
	final Activity activity;
	final String link;

	FamilySiteListener(Activity activity, String link) {
		this.activity = activity;
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
}
