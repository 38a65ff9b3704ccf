/*
 * An adapter over a CommentList fixed at construction. Counts and items come from the list on each
 * call, so changes to the list show after notifyDataSetChanged.
 */
package com.brabevex.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevex.app.data.CommentList;
import com.brabevex.app.json.CommentInfo;

/**
 * The rows of the old comments screen: name, time and text of each comment of a CommentList.
 */
public class CommentAdapter extends BaseAdapter {
	private final Context context;
	private final CommentList list;

	public CommentAdapter(Context context, CommentList list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.getCount();
	}

	@Override
	public CommentInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are only positions, so they do not stay the same across reloads.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused and only a missing one is inflated from activity_comment_item;
		// every row gets all three texts set again.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.activity_comment_item, parent, false);
		}
		CommentInfo info = getItem(position);
		((TextView) view.findViewById(R.id.comment_item_name)).setText(info.name);
		((TextView) view.findViewById(R.id.comment_item_time)).setText(info.posttime);
		((TextView) view.findViewById(R.id.comment_item_content)).setText(info.content);
		return view;
	}
}
