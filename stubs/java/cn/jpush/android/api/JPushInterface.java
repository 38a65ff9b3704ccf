/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api), a service that is not rebuilt: the calls
 * do nothing and no push message ever arrives.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

public class JPushInterface {
	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void resumePush(Context context) {
	}

	public static void stopPush(Context context) {
	}
}
