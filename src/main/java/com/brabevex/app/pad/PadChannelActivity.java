/*
 * Tablet channel screen that steps through the articles of the cached channel list. onCreate takes
 * MainApp's channelCache and finishes at once when it is null. Otherwise it fills a SlidingMenu
 * with grid, list and article views and places fragments for the current orientation, a placement
 * onConfigurationChanged redoes. currentPosition is the shared index that previousArticle and
 * nextArticle move and push to the grid and channel fragments. Two broadcast receivers for refresh
 * actions live from onCreate to onDestroy.
 */
package com.brabevex.app.pad;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.brabevex.app.MainApp;
import com.brabevex.app.R;
import com.brabevex.app.data.ChannelList;
import com.brabevex.app.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import liux.app.widget.OnComputeScrollListener;
import liux.app.widget.SlidingMenu;

public class PadChannelActivity extends FragmentActivity
{
	GridFragment gridFragment;
	CommentFragment commentFragment;
	ChannelFragment channelFragment;
	LandscapeFragment landscapeFragment;
	SlidingMenu slidingMenu;
	ChannelList channelList;
	CommentReceiver commentReceiver;
	ChannelReceiver channelReceiver;
	private OnComputeScrollListener menuListener = new ChannelMenuListener(this);
	/**
	 * Index into channelList, taken from the position extra (default 0). previousArticle and
	 * nextArticle clamp it to the range 0 to getCount() - 1.
	 */
	int currentPosition;
	/**
	 * Orientation whose fragments were placed last. onNewIntent honours isShowArticleList only
	 * when this is portrait.
	 */
	int orientationMode;

	public void refreshList(String commentUrl, String articleUrl)
	{
		commentFragment.load(commentUrl, articleUrl);
	}

	/**
	 * Called after each step in either direction. It brings the centre view forward, then jumps
	 * the channel fragment and reloads the comments.
	 */
	public void updatePosition(int position)
	{
		slidingMenu.showCenterView();
		channelFragment.showPosition(position);
		commentFragment.refresh();
	}

	public void updateComment(int position)
	{
		landscapeFragment.showPosition(position);
		commentFragment.refresh();
	}

	public void showArticleList()
	{
		// The scroll task is built first and handed to the load task, which is then started.
		ChannelScrollTask task = new ChannelScrollTask(this);
		new ChannelLoadTask(this, task).start();
	}

	public void openMenu()
	{
		slidingMenu.showLeftView();
	}

	public void toggleMenu()
	{
		slidingMenu.showRightView();
	}

	public void previousArticle()
	{
		// At index 0 the toast shows and nothing moves. From index 3 the index becomes 2, the grid
		// selects 2 and updatePosition(2) runs.
		if (currentPosition <= 0)
		{
			currentPosition = 0;
			ToastUtil.showToast(this, R.string.toast_first_article);
		}
		else
		{
			currentPosition -= 1;
			gridFragment.selectPosition(currentPosition);
			updatePosition(currentPosition);
		}
	}

	public void nextArticle()
	{
		// With 10 articles maxPos is 9: at 9 only the toast shows, and from 4 the index becomes 5.
		// An empty list gives maxPos -1, so the index is set to -1 and the toast shows.
		int maxPos = channelList.getCount() - 1;
		if (currentPosition >= maxPos)
		{
			currentPosition = maxPos;
			ToastUtil.showToast(this, R.string.toast_last_article);
		}
		else
		{
			currentPosition += 1;
			gridFragment.selectPosition(currentPosition);
			updatePosition(currentPosition);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// An open menu is closed before the fragments are swapped.
		if (slidingMenu.isMenuOpen())
		{
			slidingMenu.showCenterView();
		}
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			orientationMode = Configuration.ORIENTATION_PORTRAIT;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.grid_fragment, gridFragment);
			transaction.replace(R.id.sliding_menu, channelFragment);
			transaction.commit();
			// Portrait rebuilds the article list on each rotation. Neither branch touches the
			// comment fragment, and orientations other than these two change nothing.
			showArticleList();
		}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			orientationMode = Configuration.ORIENTATION_LANDSCAPE;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// Landscape drops the grid and puts LandscapeFragment in the sliding-menu slot.
			transaction.remove(gridFragment);
			transaction.replace(R.id.sliding_menu, landscapeFragment);
			transaction.commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_article);
		channelList = MainApp.getInstance().channelCache;
		if (channelList == null)
		{
			// When the activity finishes early no receivers are registered, which is why onDestroy
			// checks each one for null.
			finish();
		}
		else
		{
			currentPosition = getIntent().getIntExtra("position", 0);
			boolean showArticleList = getIntent().getBooleanExtra("isShowArticleList", false);
			slidingMenu = ((SlidingMenu)findViewById(R.id.slide_body));
			slidingMenu.setLeftView(getLayoutInflater().inflate(R.layout.view_grid, null));
			slidingMenu.setRightView(getLayoutInflater().inflate(R.layout.view_list, null));
			slidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.view_article_main, null));
			slidingMenu.setOnComputeScrollListener(menuListener);
			channelReceiver = new ChannelReceiver(this);
			registerReceiver(channelReceiver, new IntentFilter("com.brabevex.app.action.ChannelView_Refresh"));
			commentReceiver = new CommentReceiver(this);
			registerReceiver(commentReceiver, new IntentFilter("com.brabevex.app.action.CommentView_Refresh"));
			gridFragment = new GridFragment();
			commentFragment = new CommentFragment();
			channelFragment = new ChannelFragment();
			landscapeFragment = new LandscapeFragment();
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				orientationMode = Configuration.ORIENTATION_PORTRAIT;
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.grid_fragment, gridFragment);
				transaction.replace(R.id.article_fragment, commentFragment);
				transaction.replace(R.id.sliding_menu, channelFragment);
				transaction.commit();
				if (showArticleList)
				{
					showArticleList();
				}
			} else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				// Landscape never adds the grid fragment and ignores isShowArticleList.
				orientationMode = Configuration.ORIENTATION_LANDSCAPE;
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.article_fragment, commentFragment);
				transaction.replace(R.id.sliding_menu, landscapeFragment);
				transaction.commit();
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (channelReceiver != null)
		{
	       this.unregisterReceiver(channelReceiver);
		}
		if (commentReceiver != null)
		{
	       this.unregisterReceiver(commentReceiver);
		}
	}

	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		boolean showArticleList = false;
		if(orientationMode == Configuration.ORIENTATION_PORTRAIT)
			showArticleList = intent.getBooleanExtra("isShowArticleList", false);
		if (showArticleList)
		{
			openMenu();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
