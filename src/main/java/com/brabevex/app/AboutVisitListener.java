/*
 * Reads about_site_url from the resources at construction and hands it on as the link.
 */
package com.brabevex.app;

/**
 * Opens the site's address in the browser.
 */
class AboutVisitListener extends FamilySiteListener {
	AboutVisitListener(AboutActivity activity) {
		super(activity, activity.getString(R.string.about_site_url));
	}
}
