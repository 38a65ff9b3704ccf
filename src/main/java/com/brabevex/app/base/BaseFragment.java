/*
 * Fragment base with empty hooks and the mState values used by list fragments. Wait dialogs are
 * passed on to the host activity when it implements DialogControl, and are skipped otherwise.
 */
package com.brabevex.app.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.brabevex.app.dialog.DialogControl;
import com.brabevex.app.dialog.WaitDialog;

/**
 * Base of the new app's fragments. The wait dialog is the host activity's (a DialogControl).
 */
public class BaseFragment extends Fragment implements View.OnClickListener, BaseFragmentInterface {

	/**
	 * Values of mState: idle, asking for the first page, or asking for a further page.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_REFRESH = 1;
	public static final int STATE_LOADMORE = 2;

	protected int mState = STATE_NONE;

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initView(View view) {
	}

	@Override
	public void initData() {
	}

	/**
	 * @return true when the fragment consumed the back press
	 */
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Returns null when the host is not a DialogControl, or when the fragment is detached and
	 * getActivity() is null, because instanceof is then false.
	 */
	protected WaitDialog showWaitDialog(int resid) {
		if (getActivity() instanceof DialogControl) {
			return ((DialogControl) getActivity()).showWaitDialog(resid);
		}
		return null;
	}

	/**
	 * Does nothing under the same conditions.
	 */
	protected void hideWaitDialog() {
		if (getActivity() instanceof DialogControl) {
			((DialogControl) getActivity()).hideWaitDialog();
		}
	}
}
