/*
 * Debounces clicks with one static timestamp shared by every caller, so a tap on one button can
 * mark a tap on another as fast.
 */
package com.brabevex.app.utils;

public class Utils {

	private static long lastClickTime;

	/** @return true for a click within 500 ms of the last one */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < 500;
		lastClickTime = time;
		return fast;
	}
}
