/*
 * Shows a search box over the saved search history and runs each search into a child list. History
 * is kept in the "search_history" preferences as one comma-joined string. onCreateView reads it
 * into mSearchs for SearchItemAdapter, newest first and capped at eight. Pressing Enter or tapping
 * a history row calls searchKey. searchKey shows the result container, swaps in a new
 * SearchListFragment for the keyword, hides the keyboard and appends the keyword to the stored
 * history.
 */
package com.brabevex.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevex.app.R;
import com.brabevex.app.activity.UserInfoActivity;
import com.brabevex.app.adapter.SearchItemAdapter;
import com.brabevex.app.base.BaseFragment;
import com.brabevex.app.utils.TDevice;
import com.brabevex.app.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchFragment extends BaseFragment implements OnClickListener {
	/**
	 * Set in onAttach. The host must be a UserInfoActivity, or the cast throws.
	 */
	private UserInfoActivity mActivity;
	private EditText mSearch;
	private ImageView delete;
	/**
	 * History entries in display order, newest first. It stays null when no history is stored.
	 */
	private List<String> mSearchs;
	private List<String> mDatas;
	private SearchItemAdapter mAdapter;
	private ListView mSearchListview;
	private FrameLayout mSearchContain;
	private Timer timer;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (UserInfoActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search, container, false);
		TextView back = (TextView) view.findViewById(R.id.back);
		mSearchListview = (ListView) view.findViewById(R.id.lv_search_log);
		mSearchContain = (FrameLayout) view.findViewById(R.id.container);
		SharedPreferences sp = mActivity.getSharedPreferences("search_history",
				Context.MODE_PRIVATE);
		// History is one comma-joined string, and each search appends "key,". For example,
		// "a,b,c," splits to [a, b, c] because trailing empty pieces are dropped. An empty store
		// splits to [""], which is why history_arr[0] is checked, and a store of only commas to [].
		String history = sp.getString("history", "");
		String[] history_arr = history.split(",");

		mDatas = new ArrayList<String>();

		if (history_arr.length >= 8) {
			List<String> arrs = Arrays.asList(history_arr);
			mSearchs = new ArrayList<String>();

			// Walks backward over the last eight entries only. With ten entries, i runs from 10
			// down to 3 and adds indices 9 to 2, so the newest eight show newest first.
			for (int i = arrs.size(); i > arrs.size() - 8; i--) {
				mSearchs.add(arrs.get(i - 1));

			}

			mAdapter = new SearchItemAdapter(mActivity, mSearchs);
			mSearchListview.setAdapter(mAdapter);
		} else if ((history_arr.length >= 1) && history_arr.length < 8
				&& !history_arr[0].equals("")) {

			List<String> arrs = Arrays.asList(history_arr);
			mSearchs = new ArrayList<String>();

			// With fewer than eight entries, all of them are added, reversed so the latest search
			// is on top.
			for (int i = arrs.size(); i > 0; i--) {
				mSearchs.add(arrs.get(i - 1));
			}
			mAdapter = new SearchItemAdapter(mActivity, mSearchs);
			mSearchListview.setAdapter(mAdapter);

		} else if (history_arr.length == 0 || history_arr[0].equals("")) {

		}

		delete = (ImageView) view.findViewById(R.id.iv_delete);
		mSearch = (EditText) view.findViewById(R.id.etSearch);
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing hides the results and empties the box. The TextWatcher then hides this
				// delete icon again.
				mSearchContain.setVisibility(View.GONE);
				if (mAdapter != null) {

					mAdapter.notifyDataSetChanged();

				}
				mSearch.setText("");
			}
		});

		// 点击item进行搜索
		mSearchListview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long arg3) {
				// A click at a position equal to the entry count, one past the last history row,
				// clears the stored history and hides the list. Any other position searches that
				// row's text.
				if (position == mSearchs.size()) {
					cleanHistory();

					mSearchListview.setVisibility(View.GONE);
					mAdapter.notifyDataSetChanged();

				} else {
					String key = (String) adapter.getItemAtPosition(position);
					searchKey(key);
				}

			}
		});

		// 监听文本改变的时候吧，是否显示删除按钮
		mSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The delete icon is visible only while the box holds text.
				if (s.length() == 0) {
					delete.setVisibility(View.GONE);
				} else {
					delete.setVisibility(View.VISIBLE);
				}
			}
		});

		// 软键盘点击事件
		mSearch.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event != null) {
					switch (keyCode) {

					case KeyEvent.KEYCODE_ENTER:
						// Text is trimmed before the empty check, so a box holding only spaces
						// counts as empty.
						String content = mSearch.getText().toString().trim();
						// With empty text the toast shows and control falls through to default,
						// returning false so the key is not consumed. Enter is consumed only when
						// a search runs.
						if (TextUtils.isEmpty(content)) {
							UIUtils.showToastSafe("请输入要搜索的关键字！");
						} else {
							searchKey(content);
							return true;
						}
					default:
						break;
					}
				}
				return false;
			}
		});

		mSearch.requestFocus();

		// Forces the soft keyboard open 500 ms after the view is built; onDestroyView cancels the
		// Timer.
		final InputMethodManager inputManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// This runs on the Timer's own background thread, not on the UI thread.
				inputManager.showSoftInput(mSearch, InputMethodManager.SHOW_FORCED);
				inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
			}

		}, 500);
		back.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			mActivity.closeActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// If the view is torn down before the 500 ms delay ends, the pending keyboard task never
		// runs.
		timer.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchFragment");
	}

	/**
	 * 搜索
	 */
	public void searchKey(String key) {
		// The container is made visible before the child fragment is placed into it.
		mSearchContain.setVisibility(View.VISIBLE);
		replaceFram(key.trim());
		TDevice.hideSoftKeyboard(mSearch);
		SharedPreferences mysp = mActivity.getSharedPreferences("search_history",
				Context.MODE_PRIVATE);
		// Example: with "a,b," stored and key "b", the check sees ",a,b,", which contains ",b,",
		// so nothing is written. Key "ab" does not match, and "a,b,ab," is saved. The untrimmed
		// key is stored, while replaceFram received the trimmed one.
		String old_text = mysp.getString("history", "");
		StringBuilder builder = new StringBuilder(old_text);

		builder.append(key + ",");
		// A keyword already stored as a whole entry "key," is not appended again, so a repeated
		// search keeps its original place in the history.
		if (!("," + old_text).contains("," + key + ",")) {

			SharedPreferences.Editor myeditor = mysp.edit();
			myeditor.putString("history", builder.toString());
			// commit writes synchronously, so the next onCreateView reads the new entry.
			myeditor.commit();
		}
	}

	/**
	 * Each search builds a fresh SearchListFragment and replaces the container, through this
	 * fragment's own child manager. Nothing is added to the back stack.
	 */
	private void replaceFram(String keywords) {
		FragmentTransaction trans = getChildFragmentManager()
				.beginTransaction();
		mFragment = new SearchListFragment(keywords);
		trans.replace(R.id.container, mFragment);
		trans.commit();
	}

	private SearchListFragment mFragment;

	/**
	 * 清空历史记录
	 */
	public void cleanHistory() {

		// clear removes every key in the "search_history" file, not only "history". The next view
		// build then finds an empty store.
		SharedPreferences sp = mActivity.getSharedPreferences("search_history",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
		UIUtils.showToastSafe("清除成功");
	}

}
