/*
 * An adapter over a SearchList fixed at construction and read afresh on every call, so new results
 * show after notifyDataSetChanged. Rows use the platform two-line layout, with text1 holding the
 * title and text2 the posting time.
 */
package com.brabevex.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevex.app.data.SearchList;
import com.brabevex.app.json.ArticleInfo;

/**
 * The rows of the old search screen: title and time of each article a SearchList found.
 */
public class SearchAdapter extends BaseAdapter {
	private final Context context;
	private final SearchList list;

	public SearchAdapter(Context context, SearchList list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.getCount();
	}

	@Override
	public ArticleInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not article ids.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows are reused and always rebound, so both texts are set on every call.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ArticleInfo info = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(info.title);
		((TextView) view.findViewById(android.R.id.text2)).setText(info.posttime);
		return view;
	}
}
