/*
 * Lists article search results for one keyword by filling BaseListFragment's hooks: an adapter, a
 * cache key per keyword, JSON parsing into ArticleSearchResolve, and the page request to HttpUtil.
 * Tapping a result opens that article's detail screen.
 */
package com.brabevex.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brabevex.app.adapter.SearchAdapter;
import com.brabevex.app.base.BaseListFragment;
import com.brabevex.app.base.ListBaseAdapter;
import com.brabevex.app.domain.ArticleSearchItem;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.reslove.ArticleSearchResolve;
import com.brabevex.app.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

/**
 * Needed because of the keyword constructor. The keyword is kept in the arguments, so an instance
 * rebuilt through the no-arg constructor reads it back in onCreate.
 */
@SuppressLint("ValidFragment")
public class SearchListFragment extends BaseListFragment {

	protected static final String TAG = SearchListFragment.class
			.getSimpleName();

	private static final String CACHE_KEY_PREFIX = "article_list";

	public SearchListFragment() {
	}

	// 搜索关键字
	private String key;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchListFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchListFragment");
	}

	public SearchListFragment(String keywords) {
		Bundle args = new Bundle();
		args.putString("key", keywords);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// key stays null until this runs, and every hook below reads it.
		key = getArguments().getString("key");
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new SearchAdapter(key);
	}

	@Override
	protected String getCacheKeyPrefix() {
		// Each keyword is cached separately. For example, key "java" gives "article_listjava".
		return CACHE_KEY_PREFIX + key;

	}

	@Override
	protected ArticleSearchResolve parseList(String json) throws Exception {
		return new ArticleSearchResolve(json);
	}

	@Override
	protected ArticleSearchResolve readList(Serializable seri) {
		// Cached data must have been stored as an ArticleSearchResolve, or this cast throws.
		return (ArticleSearchResolve) seri;
	}

	@Override
	protected void sendRequestData() {

		// mCurrentPage comes from BaseListFragment and picks which page of results is fetched.
		HttpUtil.netSearchList(key, mCurrentPage, mCallBack);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions run one ahead of adapter items, so row 1 maps to item 0. A null item is
		// ignored.
		ArticleSearchItem mod = (ArticleSearchItem) mAdapter.getItem(position
				- 1);
		if (mod == null)
			return;
		UIHelper.showLowArticleDetail(view.getContext(), mod.aid, "0");

	}
}
