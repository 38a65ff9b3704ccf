/*
 * Puts the account on the system clipboard as plain text labelled "weixin", replacing what was
 * there, then toasts family_weixin_copied.
 */
package com.brabevex.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Copies the weixin account name and says so.
 */
class FamilyWeixinListener implements View.OnClickListener {
	final FamilyActivity activity;
	final String account;

	FamilyWeixinListener(FamilyActivity activity, String account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("weixin", account));
		// The account fills the string's format argument, so the resource must hold one
		// placeholder.
		Toast.makeText(activity, activity.getString(R.string.family_weixin_copied, account), Toast.LENGTH_SHORT).show();
	}
}
