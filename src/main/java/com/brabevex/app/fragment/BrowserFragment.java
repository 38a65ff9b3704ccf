/*
 * Builds its WebView in code, sets it up through UIHelper.initWebView, and loads the url extra
 * when the view is created.
 */
package com.brabevex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabevex.app.base.BaseFragment;
import com.brabevex.app.utils.UIHelper;

/**
 * Web page of the URL the activity's intent carries (extra "url"). Links open in the same view,
 * and back goes back through its history before it leaves.
 */
public class BrowserFragment extends BaseFragment {
	private WebView mWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mWebView = new WebView(getActivity());
		UIHelper.initWebView(mWebView);
		// Setting a WebViewClient makes links load in this WebView rather than in another app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(getActivity().getIntent().getStringExtra("url"));
		return mWebView;
	}

	@Override
	public boolean onBackPressed() {
		// The null check covers back presses before the view exists; the base class gets the press
		// only when no page history is left.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onBackPressed();
	}

}
