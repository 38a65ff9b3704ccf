/*
 * List of the user's collected articles on BaseListFragment, which drives paging, caching and the
 * shared mCallBack. This subclass supplies only the adapter, cache key, parser and request. The
 * request sends the login token, the current page and a page size of 10. Tapping a row opens that
 * article's detail screen with its comment count.
 */
package com.brabevex.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brabevex.app.MyApplication;
import com.brabevex.app.adapter.MyCollectAdapter;
import com.brabevex.app.base.BaseListFragment;
import com.brabevex.app.base.ListBaseAdapter;
import com.brabevex.app.domain.CustomeSummaryItem;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.reslove.ArticleSummaryResolve2;
import com.brabevex.app.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class MyCollectFragment extends BaseListFragment{

	protected static final String TAG =  MyCollectFragment.class.getSimpleName();
	
	private static final String CACHE_KEY_PREFIX = "my_article_list";
    
    @Override
	protected ListBaseAdapter getListAdapter() {
		return new MyCollectAdapter();
	}
    
	@Override
	public void onResume()
	{
		super.onResume();
		 MobclickAgent.onPageStart("MyCollectFragment"); 
	}

	@Override
	public void onPause()
	{
		super.onPause(); 
		MobclickAgent.onPageEnd("MyCollectFragment"); 
	}
	@Override
	protected String getCacheKeyPrefix() {
		// The catalog is appended so that each catalog gets its own cache entry, and readList's
		// cast depends on that entry holding an ArticleSummaryResolve2.
		return CACHE_KEY_PREFIX + mCatalog;
	}

	@Override
	protected ArticleSummaryResolve2 parseList(String data) throws Exception {
		return new ArticleSummaryResolve2(data);
	}

	@Override
	protected ArticleSummaryResolve2 readList(Serializable seri) {
		return ((ArticleSummaryResolve2)seri);
	}

	@Override
	protected void sendRequestData() {
		String token = MyApplication.getUserToken(getActivity());
		HttpUtil.netUserCollect(token, mCurrentPage+"", "10", mCallBack);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Adapter items sit one position below list positions, so list position 1 maps to item 0;
		// a null item ends the tap with no action.
		CustomeSummaryItem mod = (CustomeSummaryItem)mAdapter.getItem(position-1);
		if (null != mod)
		{
			UIHelper.showLowArticleDetail(view.getContext(), mod.artcile_id, mod.comment_num);
		}
	}
}
