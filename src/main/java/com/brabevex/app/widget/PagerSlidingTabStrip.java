/*
 * Builds one TextView tab per pager page inside a horizontal LinearLayout. It follows page changes
 * to recolour and scroll the tabs, and draws dividers and an indicator under the current tab. The
 * colour setters must run before setViewPager, whose first select applies them; any colour left
 * unset stays 0, which is fully transparent.
 */
package com.brabevex.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of the pager's page titles: the selected one in the selected colour over an
 * indicator line; a tap on a title shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout mTabs;
	private final Paint mPaint = new Paint();
	private ViewPager mPager;
	private int mTextColor, mSelectedTextColor, mIndicatorColor, mDividerColor, mScrollOffset;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// HorizontalScrollView skips onDraw by default; this turns it on so the dividers and the
		// indicator are drawn.
		setWillNotDraw(false);
		mTabs = new LinearLayout(context);
		addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		mTabs.removeAllViews();
		// The pager's adapter must be set first. The tab count is read only here, so pages added
		// later get no tab.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 0, 24, 0);
			final int page = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(page);
				}
			});
			mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// Colours the page already shown. The tabs may not be laid out yet, so getLeft can be 0
		// and the scroll goes to 0.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			((TextView) mTabs.getChildAt(i)).setTextColor(i == position ? mSelectedTextColor : mTextColor);
		}
		// Scrolls so the selected tab sits mScrollOffset pixels from the left edge, never below 0;
		// a tab at 500 with offset 100 scrolls to 400.
		smoothScrollTo(Math.max(0, mTabs.getChildAt(position).getLeft() - mScrollOffset), 0);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing to draw before a pager is set or when it has no pages.
		if (mPager == null || mTabs.getChildCount() == 0) {
			return;
		}
		int h = getHeight();
		mPaint.setColor(mDividerColor);
		for (int i = 1; i < mTabs.getChildCount(); i++) {
			int x = mTabs.getChildAt(i).getLeft();
			// A divider at the left edge of every tab but the first, over the middle half of the
			// height; for h = 48 it runs from 12 to 36.
			canvas.drawLine(x, h / 4, x, h * 3 / 4, mPaint);
		}
		View tab = mTabs.getChildAt(mPager.getCurrentItem());
		mPaint.setColor(mIndicatorColor);
		// A 6-pixel bar along the bottom, as wide as the current tab.
		canvas.drawRect(tab.getLeft(), h - 6, tab.getRight(), h, mPaint);
	}

	private int color(int resId) {
		// Resolved once through Resources.getColor without a theme; the setters store the colour
		// value, not the resource id.
		return getResources().getColor(resId);
	}

	public void setTextColorResource(int resId) {
		mTextColor = color(resId);
	}

	public void setSelectedTextColorResource(int resId) {
		mSelectedTextColor = color(resId);
	}

	public void setIndicatorColorResource(int resId) {
		mIndicatorColor = color(resId);
	}

	public void setDividerColorResource(int resId) {
		mDividerColor = color(resId);
	}

	public void setScrollOffset(int scrollOffsetPx) {
		mScrollOffset = scrollOffsetPx;
	}
}
