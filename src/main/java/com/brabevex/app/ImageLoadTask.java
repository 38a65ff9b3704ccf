/*
 * The background step only wraps the url in an img tag, and the WebView itself fetches the image.
 * Quotes become &quot; so the url stays inside src. Progress hides when the page is handed over,
 * not when the image arrives.
 */
package com.brabevex.app;

import android.os.AsyncTask;
import android.view.View;

/**
 * Shows the image of a url in ImageActivity's WebView (which zooms) at the screen's width, then
 * hides the progress layout.
 */
class ImageLoadTask extends AsyncTask<String, Void, String> {
	final ImageActivity activity;

	ImageLoadTask(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... urls) {
		return "<html><body style=\"margin:0\"><img src=\"" + urls[0].replace("\"", "&quot;")
				+ "\" width=\"100%\"/></body></html>";
	}

	@Override
	protected void onPostExecute(String html) {
		activity.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		activity.progressLayout.setVisibility(View.GONE);
	}
}
