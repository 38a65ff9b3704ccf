/*
 * Puts a row of three buttons built in code above the inherited WebView. It shows articles by
 * their position in the activity's channelList rather than by articleUrl. showPosition refreshes
 * the side list with the article's comments url and article url, then loads the article page.
 * Button taps go to the activity as previous, next, or a menu toggle.
 */
package com.brabevex.app.pad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brabevex.app.R;
import com.brabevex.app.json.ArticleInfo;

/**
 * PadChannelActivity's article: the channel's article at a position, with its comments beside it,
 * and buttons for the previous and next article and the comments.
 */
public class ChannelFragment extends ArticleFragment implements View.OnClickListener {
	/**
	 * BUTTONS and LABELS pair up by index; the ids let onClick tell the buttons apart.
	 */
	private static final int[] BUTTONS = { R.id.pad_prev, R.id.pad_next, R.id.pad_comments };
	private static final String[] LABELS = { "上一篇", "下一篇", "评论" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(getActivity());
		for (int i = 0; i < BUTTONS.length; i++) {
			Button button = new Button(getActivity());
			button.setId(BUTTONS[i]);
			button.setText(LABELS[i]);
			button.setOnClickListener(this);
			bar.addView(button);
		}
		root.addView(bar);
		// The parent's onCreateView sets webView, which show and showPosition rely on.
		root.addView(super.onCreateView(inflater, container, savedInstanceState));
		return root;
	}

	@Override
	void show() {
		showPosition(((PadChannelActivity) webView.getContext()).currentPosition);
	}

	void showPosition(int position) {
		// Before onCreateView has run there is no WebView, so the call does nothing.
		if (webView != null) {
			ArticleInfo article = ((PadChannelActivity) webView.getContext()).channelList.get(position);
			((PadChannelActivity) webView.getContext()).refreshList(article.commentsurl, article.url);
			load(article.url);
		}
	}

	@Override
	public void onClick(View v) {
		PadChannelActivity activity = (PadChannelActivity) getActivity();
		if (v.getId() == R.id.pad_prev) {
			activity.previousArticle();
		} else if (v.getId() == R.id.pad_next) {
			activity.nextArticle();
		} else {
			activity.toggleMenu();
		}
	}
}
