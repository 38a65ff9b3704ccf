/*
 * Stands in for the Umeng feedback service's notification kinds (the service is not rebuilt).
 */
package com.umeng.fb;

public enum NotificationType {
	NotificationBar
}
