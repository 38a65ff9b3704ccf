/*
 * A single start-up step that casts the application to MainApp and calls its loadConfig; an
 * application of any other class makes the cast throw.
 */
package com.brabevex.app.util;

import android.app.Application;

import com.brabevex.app.MainApp;

public class AppInitializer {

	/** Loads the older screens' config (the bundled default on a first run) into MainApp. */
	public static void init(Application app) {
		((MainApp) app).loadConfig();
	}
}
