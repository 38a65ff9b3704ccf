/*
 * Tablet article screen built on a SlidingMenu: the right side holds a list view and the centre
 * holds the article view. ArticleListFragment and ArticleFragment are placed into their
 * containers. refreshList forwards a channel URL and title to the list fragment. A receiver for
 * the comment refresh action lives from onCreate to onDestroy, and pause and resume are reported
 * to Umeng analytics.
 */
package com.brabevex.app.pad;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.brabevex.app.R;
import com.brabevex.app.json.ArticleInfo;
import com.umeng.analytics.MobclickAgent;

import liux.app.widget.OnComputeScrollListener;
import liux.app.widget.OnSlideListener;
import liux.app.widget.SlidingMenu;

public class PadArticleActivity extends FragmentActivity
{
	ArticleListFragment listFragment;
	ArticleFragment articleFragment;
	SlidingMenu slidingMenu;
	ArticleInfo article = new ArticleInfo();
	Context context;
	String articleUrl;
	ArticleCommentReceiver commentReceiver;
	private OnComputeScrollListener menuListener = new ArticleMenuListener(this);
	private OnSlideListener scrollListener = new ArticleScrollListener(this);

	public void refreshList(String channelUrl, String channelTitle)
	{
		// Only valid after onCreate has created listFragment.
		listFragment.load(channelUrl, channelTitle);
	}

	public void closeMenu()
	{
		// Closing the menu is done by showing the right view, the one holding the list layout.
		slidingMenu.showRightView();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_article);
		context = this;
		articleUrl = getIntent().getStringExtra("url");
		slidingMenu = ((SlidingMenu)findViewById(R.id.slide_body));
		slidingMenu.setRightView(getLayoutInflater().inflate(R.layout.view_list, null));
		slidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.view_article_main, null));
		slidingMenu.setOnComputeScrollListener(this.menuListener);
		commentReceiver = new ArticleCommentReceiver(this);
		// A receiver registered here must be unregistered in onDestroy, or the activity leaks it.
		registerReceiver(commentReceiver, new IntentFilter("com.brabevex.app.action.CommentView_Refresh"));

		listFragment = new ArticleListFragment();
		articleFragment = new ArticleFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Both fragments go in one transaction, so they are applied together.
		transaction.replace(R.id.article_fragment, listFragment);
		transaction.replace(R.id.sliding_menu, articleFragment);
		transaction.commit();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (commentReceiver != null)
		{
	       this.unregisterReceiver(commentReceiver);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Each pause and resume call pairs with the matching Umeng session call.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
