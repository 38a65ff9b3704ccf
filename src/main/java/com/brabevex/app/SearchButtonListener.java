/*
 * The input is trimmed before both the empty check and the search, so "  news " searches for
 * "news". The keyword is stored first so that SearchRefreshTask can run it again.
 */
package com.brabevex.app;

import android.view.View;

import com.brabevex.app.util.ToastUtil;

/**
 * Searches for the input, which it keeps as the keyword; an empty input is refused with a toast.
 */
class SearchButtonListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchButtonListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.searchInput.getText().toString().trim();
		if (text.length() == 0) {
			ToastUtil.showToast(activity, R.string.search_keyword_empty);
		} else {
			activity.keyword = text;
			activity.search(text);
		}
	}
}
