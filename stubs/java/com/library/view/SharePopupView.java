/*
 * Stand-in for com.library.view.SharePopupView of an outside library that can't be had: a popup
 * at the bottom of the anchor listing the share targets and a favourite button.
 */
package com.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SharePopupView extends PopupWindow implements View.OnClickListener {

	public interface OnShareItemClickListener {
		void itemListener(String target);

		void favListener();
	}

	static final String[] TARGETS = { "微信好友", "朋友圈", "新浪微博", "QQ", "更多" };
	private final View mAnchor;
	private final TextView mFav;
	private OnShareItemClickListener mListener;

	public SharePopupView(Activity activity, View anchor) {
		super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mAnchor = anchor;
		LinearLayout list = (LinearLayout) getContentView();
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.WHITE);
		for (String target : TARGETS) {
			add(list, new TextView(activity), target);
		}
		mFav = add(list, new TextView(activity), "收藏");
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private TextView add(LinearLayout list, TextView item, String text) {
		item.setText(text);
		item.setPadding(32, 24, 32, 24);
		item.setOnClickListener(this);
		list.addView(item);
		return item;
	}

	public void goneFavBtn() {
		mFav.setVisibility(View.GONE);
	}

	public void setOnClickListener(OnShareItemClickListener listener) {
		mListener = listener;
	}

	public void show() {
		showAtLocation(mAnchor, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		if (mListener == null) {
			return;
		}
		if (v == mFav) {
			mListener.favListener();
		} else {
			mListener.itemListener(((TextView) v).getText().toString());
		}
	}
}
