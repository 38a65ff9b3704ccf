/*
 * Creates a bare WebView and, once the activity exists, fills it through show, which can be called
 * again later to reload. load fetches the page through ArticleCache on a background thread and
 * hands it to the WebView on the main thread.
 */
package com.brabevex.app.pad;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brabevex.app.data.ArticleCache;
import com.brabevex.app.json.HtmlPage;

/**
 * Shows one article in a WebView: the url PadArticleActivity was opened with.
 */
public class ArticleFragment extends Fragment {
	WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		return webView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		show();
	}

	void show() {
		// The WebView's context is the hosting activity, so this requires PadArticleActivity;
		// ChannelFragment overrides show for its own host.
		load(((PadArticleActivity) webView.getContext()).articleUrl);
	}

	/** Loads the article page of url off the main thread into the WebView. */
	final void load(final String url) {
		new AsyncTask<Void, Void, HtmlPage>() {
			@Override
			protected HtmlPage doInBackground(Void... params) {
				return new ArticleCache().get(url);
			}

			@Override
			protected void onPostExecute(HtmlPage page) {
				// A null page leaves the current content as it is.
				if (page != null) {
					webView.loadDataWithBaseURL(page.baseURL, page.html, "text/html", "utf-8", null);
				}
			}
		}.execute();
	}
}
