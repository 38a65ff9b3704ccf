/*
 * Stands in for the Umeng update service's listener (the service is not rebuilt).
 * status: 0 update, 1 none, 2 no wifi, 3 timeout.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
