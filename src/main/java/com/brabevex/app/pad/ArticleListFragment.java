/*
 * load builds a ChannelList for the given channel, fetches page 1 in the background, and lists its
 * titles through GridFragment.titles. A tap sets the activity's articleUrl from that same
 * ChannelList, reloads the article, and closes the menu.
 */
package com.brabevex.app.pad;

import android.os.AsyncTask;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brabevex.app.data.ChannelList;
import com.brabevex.app.json.ChannelInfo;

/**
 * The articles of a channel beside PadArticleActivity's article; a tap shows that article.
 */
public class ArticleListFragment extends ListFragment {
	ChannelList channelList;

	void load(String channelUrl, String channelTitle) {
		ChannelInfo channel = new ChannelInfo();
		channel.url = channelUrl;
		channel.title = channelTitle;
		// Set before the task runs, so ArticleMenuListener sees a list at once and does not start
		// a second load.
		channelList = new ChannelList(channel);
		new AsyncTask<ChannelList, Void, ChannelList>() {
			@Override
			protected ChannelList doInBackground(ChannelList... list) {
				list[0].loadPage(1);
				return list[0];
			}

			@Override
			protected void onPostExecute(ChannelList list) {
				setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
						GridFragment.titles(list)));
			}
		}.execute(channelList);
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		PadArticleActivity activity = (PadArticleActivity) getActivity();
		activity.articleUrl = channelList.get(position).url;
		activity.articleFragment.show();
		activity.closeMenu();
	}
}
