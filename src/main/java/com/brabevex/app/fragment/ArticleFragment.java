/*
 * Lists article summaries for one catalog, using BaseListFragment for paging, caching and refresh.
 * The catalog number selects both the request and the cache key. Tapping an article opens its
 * detail screen and records it as read.
 */
package com.brabevex.app.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.brabevex.app.adapter.HomeAdapter;
import com.brabevex.app.base.BaseListFragment;
import com.brabevex.app.base.ListBaseAdapter;
import com.brabevex.app.domain.CustomeSummaryItem;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.reslove.ArticleSummaryResolve;
import com.brabevex.app.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

@SuppressLint("ValidFragment")
public class ArticleFragment extends BaseListFragment {

	protected static final String TAG = ArticleFragment.class.getSimpleName();

	private static final String CACHE_KEY_PREFIX = "article_list";

	public ArticleFragment() {
	}

	/**
	 * @param catalog
	 *            要显示文章的栏目
	 */
	public ArticleFragment(int catalog) {
		// Stored in the base class's mCatalog. Instances made with the no-argument constructor
		// keep the base class's value.
		this.mCatalog = catalog;
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new HomeAdapter();
	}

	@Override
	protected long getAutoRefreshTime() {
		return super.getAutoRefreshTime();
	}

	@Override
	protected String getCacheKeyPrefix() {
		// No separator is added. Catalog 3 gives "article_list3".
		return CACHE_KEY_PREFIX + mCatalog;
	}

	@Override
	protected ArticleSummaryResolve parseList(String json) throws Exception {
		return new ArticleSummaryResolve(json);

	}

	@Override
	protected ArticleSummaryResolve readList(Serializable seri) {
		// Must match the type that parseList returns, since cached lists are read back through
		// this cast.
		return (ArticleSummaryResolve) seri;
	}

	@Override
	protected void sendRequestData() {
		// The catalog is sent as a string, for example 3 becomes "3", with the base class's
		// current page and callback.
		HttpUtil.netArticleList(mCatalog + "", mCurrentPage, mCallBack);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is reduced by one before the adapter lookup, so list position 1 reads
		// adapter item 0.
		CustomeSummaryItem mod = (CustomeSummaryItem) mAdapter
				.getItem(position - 1);

		if (mod != null) {
			// Opens the detail screen with the article's tid and repay value, then records it as
			// read under the literal key "cache_key_prefix", which every catalog shares.
			UIHelper.showLowArticleDetail(view.getContext(), mod.tid, mod.repay);
			// 标为已读
			saveToReadedList(view, "cache_key_prefix", mod.tid + "");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ArticleFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ArticleFragment");
	}
}
