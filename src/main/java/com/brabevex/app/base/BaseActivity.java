/*
 * Activity base that calls init() then initView() right after super.onCreate, and keeps one lazily
 * created WaitDialog that every showWaitDialog overload reuses.
 */
package com.brabevex.app.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brabevex.app.R;
import com.brabevex.app.dialog.DialogControl;
import com.brabevex.app.dialog.WaitDialog;

/**
 * Base of the new app's screens: onCreate runs init() then initView(), which may set the content
 * view; one wait dialog per screen.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener, DialogControl {

	private WaitDialog mWaitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init runs first so initView can use whatever it prepared.
		init();
		initView();
	}

	protected void init() {
	}

	protected void initView() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public WaitDialog showWaitDialog() {
		return showWaitDialog(R.string.loading_label);
	}

	@Override
	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	@Override
	public WaitDialog showWaitDialog(String text) {
		// Created on the first call and kept; later calls only change the message and show it
		// again.
		if (mWaitDialog == null) {
			mWaitDialog = new WaitDialog(this);
		}
		mWaitDialog.setMessage(text);
		mWaitDialog.show();
		return mWaitDialog;
	}

	@Override
	public void hideWaitDialog() {
		// Hiding before any show does nothing.
		if (mWaitDialog != null) {
			mWaitDialog.dismiss();
		}
	}
}
