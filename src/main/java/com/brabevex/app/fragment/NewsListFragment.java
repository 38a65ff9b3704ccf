/*
 * Tabbed news screen whose tabs come from the server's article category list. onCreateView reuses
 * the cached list while it is within the refresh limit and requests it otherwise. Either path ends
 * in setPager, which builds a fixed home tab plus one tab per category. A single key names both
 * the cached list and its last refresh time. The EmptyLayout shows loading, a network error with
 * tap-to-retry, or nothing once the tabs exist.
 */
package com.brabevex.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.base.BaseFragment;
import com.brabevex.app.cache.CacheManager;
import com.brabevex.app.domain.ArticleCategoryMode;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.reslove.ArticleCategoryResolve;
import com.brabevex.app.utils.StringUtils;
import com.brabevex.app.widget.EmptyLayout;
import com.brabevex.app.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

public class NewsListFragment extends BaseFragment
{
	private PagerSlidingTabStrip tabs;
	private ViewPager contentPager;

	private mPagerAdapter adapter;
	protected EmptyLayout mErrorLayout;

	 /**
	  * Shared by the first load and the retry tap. On a good status it caches the parsed list and
	  * builds the tabs; otherwise it shows the network error layout.
	  */
	 protected AjaxCallBack<String> mReplyCallBack = new AjaxCallBack<String>() 
	  {
	        @Override
               public void onSuccess(String t)
	        {
	        	super.onSuccess(t);
	        	// A reply that comes after the fragment has left its activity is dropped.
	        	if (getActivity() == null) {
	        		return;
	        	}
	        	// The refresh time is stored before the status check, so it advances even when the
	        	// reply reports a failure.
	        	MyApplication.putToLastRefreshTime(getArticleCategoryKey(),StringUtils.getCurTimeStr());
	        	ArticleCategoryResolve mReslove = new ArticleCategoryResolve(t);
	        	if (mReslove.mStatus )
	    		{
	    			ArrayList<ArticleCategoryMode> modes = mReslove.mlist;
	    			CacheManager.saveObject(getActivity(), mReslove, getArticleCategoryKey());
	    			setPager(modes);
	    		} else {
	    			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
	    		}
	        }
	        
	        @Override
	        public void onFailure(Throwable t, int errorNo, String strMsg) {
	                super.onFailure(t, errorNo, strMsg);
	                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
	        }
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.news_fragment, null);
		initView(rootView);
		
		// The layout is set to NETWORK_LOADING while categories load, both here and in the retry
		// handler. setPager switches it to HIDE_LAYOUT once the tabs exist.
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		ArticleCategoryResolve mReslove = (ArticleCategoryResolve) CacheManager.readObject(getActivity(),getArticleCategoryKey());
		// A missing or a stale cache falls through to a network request; a fresh cache builds the
		// tabs without one.
		if(mReslove != null && !onTimeRefresh())
		{
			setPager(mReslove.mlist);
		}else
		{
			//发送请求获取文章列表
			HttpUtil.articleCategorList("7", mReplyCallBack);
		}
			
		return rootView;
	}
	
	@Override
	public void initView(View view) 
	{
		super.initView(view);
		contentPager = (ViewPager) view.findViewById(R.id.content_pager);
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mState = STATE_REFRESH;
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				//请求数据
				//发送请求获取文章列表
				HttpUtil.articleCategorList("7", mReplyCallBack);
			}
		});
	}
	
	/** 
	* @Description: 判断缓存是否需要刷新
	* @return boolean 
	*/
	private boolean onTimeRefresh()
	{
		String lastRefreshTime = MyApplication.getLastRefreshTime(getArticleCategoryKey());
		String currTime = StringUtils.getCurTimeStr();
		long diff = StringUtils.calDateDifferent(lastRefreshTime,currTime);
		// Stale only when diff is strictly greater than the limit, so a diff of exactly 14400
		// still counts as fresh.
		return diff > getAutoRefreshTime();
	}
	
	/** 
	* @Description: 缓存4个小时
	* @return long 
	*/
	private  long getAutoRefreshTime()
	{
		return 4 * 60 * 60;
	}

	/** 
	* @Description: 获取缓存关键字
	* @return String 
	*/
	protected String getArticleCategoryKey()
	{
		// One key serves both CacheManager and the stored refresh time, so overriding it moves
		// both together.
		return "save_data" + "_" +"article_category";
	}
	
	/**
	 * Page 0 is always the home page, so every category sits one position later. With three
	 * categories getCount is 4, and position 2 shows the category at index 1.
	 */
	private class mPagerAdapter extends FragmentStatePagerAdapter
	{
		ArrayList<ArticleCategoryMode> mode;
		public mPagerAdapter(FragmentManager fm ,ArrayList<ArticleCategoryMode> modes) 
		{
			super(fm);
			mode = modes;
		}

		@Override
		public Fragment getItem(int position)
		{

			// pid must be a numeric string; otherwise Integer.parseInt throws
			// NumberFormatException.
			return  position == 0 ? new HomeFragment():new ArticleFragment(Integer.parseInt(mode.get(position-1).pid));
		}

		@Override
		public int getCount()
		{
			return mode.size() + 1;
		}
		
        @Override
        public CharSequence getPageTitle(int position)
        {
        	return  position == 0 ? "推荐" : mode.get(position-1).pname;
        }
	}
	
	 private void setPager(ArrayList<ArticleCategoryMode> modes)
	 {
		 // The child fragment manager makes this fragment, not its activity, the owner of the page
		 // fragments. Each call replaces the adapter with one built from the new list.
		 adapter = new mPagerAdapter(getChildFragmentManager() ,modes);
		 contentPager.setAdapter(adapter);
		 contentPager.setOffscreenPageLimit(1);
		
		 tabs.setTextColorResource(R.color.black_title);
		 tabs.setDividerColorResource(R.color.transparent);
		 tabs.setIndicatorColorResource(R.color.page_indicter);
		 tabs.setSelectedTextColorResource(R.color.page_indicter);
		
		 tabs.setScrollOffset(8);
		 // The tab strip is bound only after the pager has its adapter, whose getPageTitle
		 // supplies the tab labels.
		 tabs.setViewPager(contentPager);
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
	 }

}
