/*
 * onCreateView picks the EditText the bar writes to and fills the panel with one ImageView per
 * InputHelper code, each tagged with its code. onClick tells views apart by that tag: tagged views
 * insert their code at the cursor, the send button passes the text to the listener, and the flag
 * button switches between the panel and the soft keyboard. The panel's visibility is the only
 * record of which input is showing, and every other method needs onCreateView to have run first.
 */
package com.brabevex.app.emoji;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabevex.app.R;
import com.brabevex.app.utils.TDevice;

/**
 * Input bar: an edit text (the host's R.id.emoji_titile_input where it has one), a send button and
 * an emoji button that opens a panel of the emoji InputHelper knows; a tapped emoji puts its code
 * into the text.
 */
public class KJEmojiFragment extends Fragment implements View.OnClickListener {

	private EditText mEdit;
	private LinearLayout mPanel;
	private OnSendClickListener mListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.emoji_bar, container, false);
		mEdit = (EditText) view.findViewById(R.id.emoji_edit);
		// A host with its own input (the reply screen's) keeps it: the bar's field hides.
		EditText hostEdit = (EditText) container.getRootView().findViewById(R.id.emoji_titile_input);
		if (hostEdit != null) {
			mEdit.setVisibility(View.GONE);
			mEdit = hostEdit;
		}
		mPanel = (LinearLayout) view.findViewById(R.id.emoji_panel);
		view.findViewById(R.id.emoji_send).setOnClickListener(this);
		view.findViewById(R.id.emoji_flag).setOnClickListener(this);
		for (int i = 0; i < InputHelper.CODES.length; i++) {
			ImageView iv = new ImageView(getActivity());
			iv.setImageResource(InputHelper.IMAGES[i]);
			iv.setTag(InputHelper.CODES[i]);
			iv.setOnClickListener(this);
			// Width 0 with weight 1 gives each emoji an equal share of the panel's width.
			mPanel.addView(iv, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			// Only the emoji views carry tags. Math.max turns the -1 that a field without a cursor
			// reports into 0, so the code then goes at the start of the text.
			mEdit.getText().replace(Math.max(0, mEdit.getSelectionStart()),
					Math.max(0, mEdit.getSelectionEnd()), (String) v.getTag());
		} else if (v.getId() == R.id.emoji_send) {
			if (mListener != null) {
				mListener.onClickSendButton(mEdit.getText());
			}
		} else {
			// If the panel is open, switch back to the keyboard, which also hides the panel;
			// otherwise hide the keyboard first and then show the panel.
			if (isShowEmojiKeyBoard()) {
				showSoftKeyboard();
			} else {
				TDevice.hideSoftKeyboard(mEdit);
				mPanel.setVisibility(View.VISIBLE);
			}
			if (mListener != null) {
				mListener.onClickFlagButton();
			}
		}
	}

	public void setOnSendClickListener(OnSendClickListener listener) {
		mListener = listener;
	}

	public EditText getEditText() {
		return mEdit;
	}

	public void clean() {
		mEdit.setText(null);
	}

	public boolean isShowEmojiKeyBoard() {
		return mPanel.getVisibility() == View.VISIBLE;
	}

	public void hideAllKeyBoard() {
		mPanel.setVisibility(View.GONE);
		TDevice.hideSoftKeyboard(mEdit);
	}

	public void showSoftKeyboard() {
		mPanel.setVisibility(View.GONE);
		// Focus comes first because showSoftInput acts on the focused view.
		mEdit.requestFocus();
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).showSoftInput(mEdit, 0);
	}
}
