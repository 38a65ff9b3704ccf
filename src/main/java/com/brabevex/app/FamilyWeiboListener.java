/*
 * Same as FamilyAppListener: it only requires a FamilyActivity for FamilySiteListener.
 */
package com.brabevex.app;

/**
 * Opens the node's link in the browser.
 */
class FamilyWeiboListener extends FamilySiteListener {
	FamilyWeiboListener(FamilyActivity activity, String link) {
		super(activity, link);
	}
}
