/*
 * Adapter over a list of search strings plus one extra row at the end; getItem returns null for
 * that row, which is how callers and getView tell it apart.
 */
package com.brabevex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Search history rows in the order given, then one last row that clears the history (its item is
 * null).
 */
public class SearchItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mSearchs;

	public SearchItemAdapter(Context context, List<String> searchs) {
		mContext = context;
		mSearchs = searchs;
	}

	@Override
	public int getCount() {
		// One more than the history, so an empty history still shows a single row, the clear row.
		return mSearchs.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Example: with 3 entries, positions 0 to 2 return them and position 3 returns null.
		return position < mSearchs.size() ? mSearchs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row uses the same built-in layout, so any recycled view can be reused for either
		// kind of row.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		String key = (String) getItem(position);
		((TextView) convertView).setText(key != null ? key : "清除历史记录");
		return convertView;
	}
}
