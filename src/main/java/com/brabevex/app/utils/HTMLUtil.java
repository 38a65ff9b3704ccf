/*
 * Strips markup in three steps: script and style blocks with their contents, then any remaining
 * tags, then surrounding whitespace; a null html throws.
 */
package com.brabevex.app.utils;

public class HTMLUtil {

	/** Drops script and style blocks and every tag. */
	public static String delHTMLTag(String html) {
		return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").replaceAll("<[^>]*>", "").trim();
	}
}
