/*
 * Adds nothing to FamilySiteListener except requiring a FamilyActivity.
 */
package com.brabevex.app;

/**
 * Opens the node's link in the browser.
 */
class FamilyAppListener extends FamilySiteListener {
	FamilyAppListener(FamilyActivity activity, String link) {
		super(activity, link);
	}
}
