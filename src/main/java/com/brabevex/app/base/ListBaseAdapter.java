/*
 * Adapter base that appends one footer TextView after the data rows unless the state is
 * STATE_HIDE; the footer text is chosen by indexing FOOTER_TEXT with the state. Subclasses draw
 * only data rows in getRealView. Changing data or state calls notifyDataSetChanged, so the footer
 * appears or disappears at once.
 */
package com.brabevex.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of _data, then one footer row telling whether more pages come (none in STATE_HIDE).
 */
public abstract class ListBaseAdapter extends BaseAdapter {

	public static final int STATE_HIDE = 0;
	public static final int STATE_LOAD_MORE = 1;
	public static final int STATE_NO_MORE = 2;
	public static final int STATE_ERROR = 3;

	/**
	 * Indexed by the state constants, so this order must match STATE_HIDE through STATE_ERROR (0
	 * to 3).
	 */
	private static final String[] FOOTER_TEXT = { "", "加载中…", "没有更多了", "加载失败，点击顶部刷新" };

	protected List _data = new ArrayList();
	protected ImageLoader mImgLoad = ImageLoader.getInstance();
	/**
	 * Starts hidden, so a new adapter shows no footer until a state is set.
	 */
	private int mState = STATE_HIDE;
	private TextView mFooter;

	public void setState(int state) {
		mState = state;
		notifyDataSetChanged();
	}

	public int getState() {
		return mState;
	}

	public int getDataSize() {
		return _data.size();
	}

	public void addData(List data) {
		_data.addAll(data);
		notifyDataSetChanged();
	}

	public void clear() {
		_data.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: 5 items in STATE_LOAD_MORE give 6 rows; in STATE_HIDE, 5.
		return _data.size() + (mState == STATE_HIDE ? 0 : 1);
	}

	/**
	 * @return the row's item, or null for the footer (or any position outside the data)
	 */
	@Override
	public Object getItem(int position) {
		return position >= 0 && position < _data.size() ? _data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// IGNORE_ITEM_VIEW_TYPE keeps the footer out of recycling, so getRealView never gets the
		// footer TextView as convertView.
		return position < _data.size() ? 0 : IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public boolean isEnabled(int position) {
		// The footer cannot be clicked or selected.
		return position < _data.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < _data.size()) {
			return getRealView(position, convertView, parent);
		}
		// One footer view is created lazily and reused; only its text changes with the state.
		if (mFooter == null) {
			mFooter = new TextView(parent.getContext());
			mFooter.setPadding(0, 24, 0, 24);
			mFooter.setGravity(android.view.Gravity.CENTER);
		}
		mFooter.setText(FOOTER_TEXT[mState]);
		return mFooter;
	}

	protected abstract View getRealView(int position, View convertView, ViewGroup parent);

	protected LayoutInflater getLayoutInflater(Context context) {
		return LayoutInflater.from(context);
	}
}
