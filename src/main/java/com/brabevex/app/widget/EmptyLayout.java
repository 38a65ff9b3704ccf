/*
 * Builds its image, spinner and tip text in code and switches them by one state value, starting in
 * the loading state. The layout listens to its own clicks and passes them on only in the error
 * state. setEmptyImage and setEmptyTip take effect on the next setErrorType call.
 */
package com.brabevex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a screen's content while it loads (2), when loading failed (1, a tap then calls the
 * layout click listener) or when there is nothing to show (3); hidden in state 4.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

	public static final int NETWORK_ERROR = 1;
	public static final int NETWORK_LOADING = 2;
	public static final int NODATA = 3;
	public static final int HIDE_LAYOUT = 4;

	private final ImageView mImage;
	private final ProgressBar mProgress;
	private final TextView mTip;
	/**
	 * Current state, checked when the layout is clicked.
	 */
	private int mErrorType;
	private int mEmptyImage;
	private String mEmptyTip = "暂无内容";
	private View.OnClickListener mListener;

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.WHITE);
		mImage = new ImageView(context);
		mProgress = new ProgressBar(context);
		mTip = new TextView(context);
		mTip.setGravity(Gravity.CENTER);
		addView(mImage);
		addView(mProgress);
		addView(mTip);
		setOnClickListener(this);
		setErrorType(NETWORK_LOADING);
	}

	public void setErrorType(int type) {
		mErrorType = type;
		setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
		mProgress.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
		// The image shows only in the no-data state, and only when a resource has been set; 0
		// means none.
		mImage.setVisibility(type == NODATA && mEmptyImage != 0 ? VISIBLE : GONE);
		if (mEmptyImage != 0) {
			mImage.setImageResource(mEmptyImage);
		}
		// Any state other than error or no data shows the loading text; under HIDE_LAYOUT the text
		// is set but the layout is gone.
		mTip.setText(type == NETWORK_ERROR ? "网络错误，点击重新加载" : type == NODATA ? mEmptyTip : "加载中…");
	}

	public void setEmptyImage(int imgResource) {
		mEmptyImage = imgResource;
	}

	public void setEmptyTip(String tip) {
		mEmptyTip = tip;
	}

	public void setOnLayoutClickListener(View.OnClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Taps while loading, empty or hidden do nothing, so a reload can only start from the
		// error state.
		if (mErrorType == NETWORK_ERROR && mListener != null) {
			mListener.onClick(v);
		}
	}
}
