/*
 * List of the user's own comments on BaseListFragment, which handles paging, caching and the
 * shared mCallBack. This subclass supplies the comment adapter, a cache key, a
 * MyCommentListResolve parser and the request. Unlike the collect list, it passes the page as an
 * int, sends no page size and handles no row taps.
 */
package com.brabevex.app.fragment;

import com.brabevex.app.MyApplication;
import com.brabevex.app.adapter.MyCommentAdapter;
import com.brabevex.app.base.BaseListFragment;
import com.brabevex.app.base.ListBaseAdapter;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.reslove.MyCommentListResolve;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class MyCommentFragment extends BaseListFragment{

	protected static final String TAG =  MyCommentFragment.class.getSimpleName();
	
	private static final String CACHE_KEY_PREFIX = "my_comment_list";
    
    @Override
	protected ListBaseAdapter getListAdapter() {
		return new MyCommentAdapter();
	}
    
	@Override
	public void onResume()
	{
		super.onResume();
		 MobclickAgent.onPageStart("MyCommentFragment"); 
	}

	@Override
	public void onPause()
	{
		super.onPause(); 
		MobclickAgent.onPageEnd("MyCommentFragment"); 
	}
	@Override
	protected String getCacheKeyPrefix() {
		return CACHE_KEY_PREFIX + mCatalog;
	}

	@Override
	protected MyCommentListResolve parseList(String data) throws Exception {
		return new MyCommentListResolve(data);
	}

	@Override
	protected MyCommentListResolve readList(Serializable seri) {
		// A cached object that is not a MyCommentListResolve makes this cast throw
		// ClassCastException.
		return ((MyCommentListResolve)seri);
	}

	@Override
	protected void sendRequestData() {
		String token = MyApplication.getUserToken(getActivity());
		HttpUtil.netGetMyCommentList(token, mCurrentPage, mCallBack);
	}
}
