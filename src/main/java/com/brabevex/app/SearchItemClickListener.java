/*
 * Goes by the item at the tapped position rather than by the position itself. Header rows, which
 * are not ArticleInfo, do nothing, and the offset they add does not matter. The article opens by
 * its url extra.
 */
package com.brabevex.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabevex.app.json.ArticleInfo;

/**
 * Opens the article of a result (the list's header row is no result).
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof ArticleInfo) {
			Intent intent = new Intent(activity, ArticleActivity.class);
			intent.putExtra("url", ((ArticleInfo) item).url);
			activity.startActivity(intent);
		}
	}
}
