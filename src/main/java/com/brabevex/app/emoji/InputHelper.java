/*
 * Replaces each known bracketed code in a text with a 20 dp image and returns the result as a
 * Spanned; KJEmojiFragment builds its panel from the same two arrays.
 */
package com.brabevex.app.emoji;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.brabevex.app.R;

/**
 * The emoji codes the app knows, and the images shown in their place.
 */
public class InputHelper {

	/**
	 * Parallel arrays: CODES[i] is shown as IMAGES[i], so both must change together.
	 */
	static final String[] CODES = { "[smile]", "[cry]", "[heart]" };
	static final int[] IMAGES = { R.drawable.emoji_smile,
			R.drawable.emoji_cry, R.drawable.emoji_heart };

	/**
	 * Puts an image span over every known code in the text; other text stays as it is.
	 */
	public static Spanned displayEmoji(Resources res, String text) {
		SpannableString span = new SpannableString(text);
		// 20 dp in pixels, for example 40 at density 2.0.
		int size = (int) (20 * res.getDisplayMetrics().density);
		for (int i = 0; i < CODES.length; i++) {
			// Searching again from at + 1 finds repeats: "[smile][smile]" gets spans at 0 and 7.
			for (int at = text.indexOf(CODES[i]); at >= 0; at = text.indexOf(
					CODES[i], at + 1)) {
				Drawable d = res.getDrawable(IMAGES[i]);
				d.setBounds(0, 0, size, size);
				span.setSpan(new ImageSpan(d), at, at + CODES[i].length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return span;
	}
}
