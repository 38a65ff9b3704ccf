/*
 * Contract for fragments to set up their views and load data.
 */
package com.brabevex.app.base;

import android.view.View;

public interface BaseFragmentInterface {
	/**
	 * 这个方法可以初始化各种View，包括ListView、某些按钮、控件等;
	 */
	public void initView(View v);

	/**
	 * 初始化数据
	 */
	public void initData();

}
