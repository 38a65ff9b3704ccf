/*
 * mState keeps one request at a time: onRefresh and onScroll set it before calling
 * sendRequestData, and showList or onFailure put it back to STATE_NONE. onFailure undoes a
 * load-more page increment, so the same page is asked for again on the next scroll. A parse
 * failure takes the network-error path. mErrorLayout covers the list when there are no rows, and
 * otherwise the adapter's footer shows the state.
 */
package com.brabevex.app.base;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevex.app.R;
import com.brabevex.app.cache.CacheManager;
import com.brabevex.app.domain.ListEntity;
import com.brabevex.app.widget.EmptyLayout;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * A paged list: page mCurrentPage (from 1) is asked with sendRequestData, its reply comes to
 * mCallBack and is cached under getCacheKeyPrefix() + page. A cached first page is shown at once,
 * and the first page is always asked again. The header row (list position 0)
 * refreshes on a tap; the next page loads when the footer row shows.
 */
public abstract class BaseListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {

	protected ListView mListView;
	protected EmptyLayout mErrorLayout;
	protected ListBaseAdapter mAdapter;
	/**
	 * Incremented before a load-more request, so while a reply is pending it names the page being
	 * fetched.
	 */
	protected int mCurrentPage = 1;
	protected int mCatalog;
	private TextView mHeader;

	protected AjaxCallBack<String> mCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			ListEntity list;
			try {
				// A reply that does not parse is treated like a network failure with error number
				// 0.
				list = parseList(t);
			} catch (Exception e) {
				onFailure(e, 0, t);
				return;
			}
			// Checked after parsing: a reply that arrives after the fragment was detached is
			// dropped without caching or showing.
			if (getActivity() == null) {
				return;
			}
			// Empty pages are not cached, so whatever was stored under that key before stays.
			if (!list.getList().isEmpty()) {
				// For example, prefix "news_" and page 3 give the key "news_3".
				CacheManager.saveObject(getActivity(), list, getCacheKeyPrefix() + mCurrentPage);
			}
			showList(list.getList());
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// Rolls back the page that failed so the next scroll asks for it again.
			if (mState == STATE_LOADMORE) {
				mCurrentPage--;
			}
			mState = STATE_NONE;
			mHeader.setText("点击刷新");
			// With no rows the full error layout shows; otherwise the rows stay and only the
			// footer reports the error.
			if (mAdapter.getDataSize() == 0) {
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			} else {
				mAdapter.setState(ListBaseAdapter.STATE_ERROR);
			}
		}
	};

	protected int getLayoutId() {
		return R.layout.fragment_pull_refresh_listview;
	}

	protected int getLayoutRes() {
		return getLayoutId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates getLayoutId() directly.
		View view = inflater.inflate(getLayoutId(), container, false);
		initView(view);
		return view;
	}

	@Override
	public void initView(View view) {
		mListView = (ListView) view.findViewById(R.id.listview);
		mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		// Tapping the error layout shows loading and refreshes from page 1.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				onRefresh(mListView);
			}
		});
		mHeader = new TextView(getActivity());
		mHeader.setText("点击刷新");
		mHeader.setPadding(0, 16, 0, 16);
		mHeader.setGravity(android.view.Gravity.CENTER);
		mHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh(mListView);
			}
		});
		// Not selectable, and it takes list position 0, so onItemClick positions are one ahead of
		// adapter data indices.
		mListView.addHeaderView(mHeader, null, false);
		mAdapter = getListAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		final GestureDetector slide = new GestureDetector(getActivity(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
						float dx = e2.getX() - e1.getX();
						// Needs more than 200 px to the right and at least twice the vertical
						// distance; for example dx 250 with dy 100 counts, while dx 250 with dy
						// 130 does not (250 is not more than 260).
						if (dx > 200 && dx > 2 * Math.abs(e2.getY() - e1.getY())) {
							onSildeRight();
						}
						// Returning false leaves the fling to the list as well.
						return false;
					}
				});
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return slide.onTouchEvent(event);
			}
		});

		// mCurrentPage is still 1 here, so this reads the cached first page.
		Serializable cached = (Serializable) CacheManager.readObject(getActivity(), getCacheKeyPrefix() + mCurrentPage);
		if (cached != null) {
			showList(readList(cached).getList());
		} else {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		}
		// Asked even after a cache hit, so fresh data replaces the cached page when it arrives.
		mState = STATE_REFRESH;
		sendRequestData();
	}

	/** Shows a page: the first replaces the rows, a later one adds to them. */
	private void showList(List data) {
		// A first page (after a refresh or on start) replaces the rows; later pages append.
		if (mCurrentPage == 1) {
			mAdapter.clear();
		}
		mAdapter.addData(data);
		mState = STATE_NONE;
		mHeader.setText("点击刷新");
		// No rows at all, even after an empty later page, shows the no-data layout and hides the
		// footer.
		if (mAdapter.getDataSize() == 0) {
			mAdapter.setState(ListBaseAdapter.STATE_HIDE);
			mErrorLayout.setErrorType(EmptyLayout.NODATA);
		} else {
			// A page with items keeps paging on; an empty page sets STATE_NO_MORE, which stops
			// onScroll from asking again.
			mAdapter.setState(data.isEmpty() ? ListBaseAdapter.STATE_NO_MORE : ListBaseAdapter.STATE_LOAD_MORE);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		}
	}

	/** Asks for the first page again. */
	protected void onRefresh(ListView listView) {
		// Resets paging so showList clears the old rows when the reply arrives.
		mCurrentPage = 1;
		mState = STATE_REFRESH;
		mHeader.setText("正在刷新…");
		sendRequestData();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires only when idle, when the footer allows more, and when the last visible row reaches
		// the end; for example first 10 plus 6 visible reaches a total of 16.
		if (mState == STATE_NONE && mAdapter != null && mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Bumped before the request so sendRequestData and the cache key both use the new
			// page.
			mCurrentPage++;
			mState = STATE_LOADMORE;
			sendRequestData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/** Marks the row's post as read and greys its title. */
	protected void saveToReadedList(View view, String prefix, String id) {
		BaseApplication.putReadedPostList(prefix, id);
		// The row layout may lack item_title; then only the read mark is saved.
		TextView title = (TextView) view.findViewById(R.id.item_title);
		if (title != null) {
			title.setTextColor(getResources().getColor(R.color.main_gray));
		}
	}

	/** Seconds a cached first page stays fresh (ArticleFragment overrides it; the list always asks again). */
	protected long getAutoRefreshTime() {
		// 4 × 60 × 60 = 14400 seconds, four hours.
		return 4 * 60 * 60;
	}

	/** Called on a fling to the right over the list. */
	protected void onSildeRight() {
	}

	protected abstract ListBaseAdapter getListAdapter();

	protected abstract String getCacheKeyPrefix();

	protected abstract ListEntity parseList(String json) throws Exception;

	/**
	 * Turns the object CacheManager returned for the cache key back into a ListEntity.
	 */
	protected abstract ListEntity readList(Serializable seri);

	protected abstract void sendRequestData();
}
