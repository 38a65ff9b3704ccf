/*
 * Each click flips the large imageView between VISIBLE and GONE, and an INVISIBLE view becomes
 * VISIBLE.
 */
package com.brabevex.app;

import android.view.View;

/**
 * The preview shows or hides the large image.
 */
class ShareEditerClickListener implements View.OnClickListener {

	private ShareEditerActivity host;

	ShareEditerClickListener(ShareEditerActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.imageView.setVisibility(host.imageView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
