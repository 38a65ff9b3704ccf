/*
 * Lists one channel's articles and records which ones were opened. setChannelList swaps in a new
 * ChannelList, stores it as MainApp's channelCache and installs an adapter that reads the list on
 * every call. A tap marks the row read under channelIndex, redraws the rows and opens
 * ArticleActivity with the row's position.
 */
package com.brabevex.app;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevex.app.data.ChannelList;

/**
 * The centre of HomeActivity: the articles of one channel; read rows are grey.
 */
public class ChannelFragment extends ListFragment {
	ChannelList channelList;
	/** Index of the shown channel in MainApp.channels, the key of its read marks. */
	int channelIndex;

	void setChannelList(ChannelList list) {
		channelList = list;
		MainApp.getInstance().channelCache = list;
		setListAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return channelList.getCount();
			}

			@Override
			public Object getItem(int position) {
				return channelList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// A recycled row is reused as it is; only a new row is inflated from the platform
				// one-line layout.
				TextView text = (TextView) (view != null ? view : LayoutInflater.from(parent.getContext())
						.inflate(android.R.layout.simple_list_item_1, parent, false));
				text.setText(channelList.get(position).title);
				// Read marks are keyed by channelIndex and article id, so the same id in another
				// channel stays black.
				text.setTextColor(MainApp.getInstance().isChannelRead(channelIndex,
						channelList.get(position).id) ? Color.GRAY : Color.BLACK);
				return text;
			}
		});
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		MainApp.getInstance().markChannelRead(channelIndex, channelList.get(position).id);
		((BaseAdapter) getListAdapter()).notifyDataSetChanged();
		startActivity(new Intent(getActivity(), ArticleActivity.class).putExtra("position", position));
	}
}
