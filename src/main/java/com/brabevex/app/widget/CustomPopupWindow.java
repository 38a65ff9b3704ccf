/*
 * Inflates the layout without a parent, measures it with no limits and fixes the popup to the
 * measured size. It is focusable and closes on an outside touch.
 */
package com.brabevex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup showing one inflated layout, sized to that layout so callers can place it by its
 * width and height; a touch outside closes it.
 */
public class CustomPopupWindow extends PopupWindow {

	public CustomPopupWindow(Context context, int layoutRes) {
		super(context);
		View view = LayoutInflater.from(context).inflate(layoutRes, null);
		// measure(0, 0) is UNSPECIFIED in both directions, so the size comes from the layout's own
		// content.
		view.measure(0, 0);
		setContentView(view);
		setWidth(view.getMeasuredWidth());
		setHeight(view.getMeasuredHeight());
		setFocusable(true);
		setOutsideTouchable(true);
		// A background is needed for outside touches to dismiss the popup on older platform
		// versions; a transparent one leaves the layout looking as it is.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public View getView() {
		return getContentView();
	}
}
