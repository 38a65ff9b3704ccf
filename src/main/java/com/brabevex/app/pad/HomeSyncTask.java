/*
 * Runs ConfigUpdateThread's work with PadHomeActivity as its activity.
 */
package com.brabevex.app.pad;

import com.brabevex.app.ConfigUpdateThread;

/**
 * Fetches the config from the server and stores it for the next start.
 */
class HomeSyncTask extends ConfigUpdateThread {
	HomeSyncTask(PadHomeActivity activity) {
		super(activity);
	}
}
