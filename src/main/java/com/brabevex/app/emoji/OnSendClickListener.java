/*
 * KJEmojiFragment.onClick makes both calls; the flag call comes after the panel or keyboard has
 * switched.
 */
package com.brabevex.app.emoji;

import android.text.Editable;

/**
 * Told by KJEmojiFragment when its send button or its emoji (flag) button is tapped.
 */
public interface OnSendClickListener {
	void onClickSendButton(Editable text);

	void onClickFlagButton();
}
