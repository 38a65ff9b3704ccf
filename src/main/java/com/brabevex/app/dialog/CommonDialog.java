/*
 * Builds a vertical layout in code: title, message, list, then a row with the negative and
 * positive buttons. Every part starts GONE and becomes VISIBLE when its setter is called, so an
 * unused part takes no space.
 */
package com.brabevex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevex.app.R;

/**
 * A dialog with an optional title, message, list of items and two buttons; each part shows once
 * it is set. A button without a listener just closes the dialog.
 */
public class CommonDialog extends Dialog {

	/**
	 * Final parts built once in the constructor and only shown or filled later.
	 */
	private final TextView mTitle, mMessage;
	private final ListView mItems;
	private final Button mPositive, mNegative;

	public CommonDialog(Context context) {
		super(context, R.style.Theme_Dialog);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(Color.WHITE);
		box.setPadding(32, 32, 32, 16);
		// The order of addView calls fixes the on-screen order of the parts.
		box.addView(mTitle = part(new TextView(context)));
		box.addView(mMessage = part(new TextView(context)));
		box.addView(mItems = part(new ListView(context)));
		LinearLayout buttons = new LinearLayout(context);
		// Negative is added first, so it sits to the left of the positive button.
		buttons.addView(mNegative = part(new Button(context)));
		buttons.addView(mPositive = part(new Button(context)));
		box.addView(buttons);
		setContentView(box);
	}

	/**
	 * Hides a newly built view and returns it, so creating and adding can stay on one line.
	 */
	private static <V extends View> V part(V view) {
		view.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void setTitle(int titleId) {
		mTitle.setText(titleId);
		mTitle.setVisibility(View.VISIBLE);
	}

	public void setMessage(int messageId) {
		mMessage.setText(messageId);
		mMessage.setVisibility(View.VISIBLE);
	}

	public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		button(mPositive, textId, listener, BUTTON_POSITIVE);
	}

	public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		button(mNegative, textId, listener, BUTTON_NEGATIVE);
	}

	/**
	 * which is passed to the listener as BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can
	 * serve both buttons.
	 */
	private void button(Button button, int textId, final DialogInterface.OnClickListener listener,
			final int which) {
		button.setText(textId);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a listener the dialog stays open unless that listener dismisses it.
				if (listener == null) {
					dismiss();
				} else {
					listener.onClick(CommonDialog.this, which);
				}
			}
		});
	}

	/**
	 * Item clicks go only to the given listener; the dialog is not dismissed by a click.
	 */
	public void setItemsWithoutChk(String[] items, AdapterView.OnItemClickListener listener) {
		mItems.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items));
		mItems.setOnItemClickListener(listener);
		mItems.setVisibility(View.VISIBLE);
	}
}
