/*
 * Stands in for the Umeng feedback service, which is not rebuilt: no replies come, so none is
 * notified.
 */
package com.umeng.fb;

import android.content.Context;

public class UMFeedbackService {

	public static void enableNewReplyNotification(Context context, NotificationType type) {
	}
}
