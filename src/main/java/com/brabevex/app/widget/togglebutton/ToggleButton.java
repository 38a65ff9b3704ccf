/*
 * Draws a rounded track and a round knob whose colour and side follow mOn. A click goes through
 * toggle(), which flips mOn, requests a redraw and then notifies the listener if one is set. The
 * setters change mOn and redraw without any callback.
 */
package com.brabevex.app.widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a green track with the knob on the right when on, a grey one with the knob on
 * the left when off. A tap toggles it and tells the listener; setToggleOn/Off only show a state.
 */
public class ToggleButton extends View {
	private boolean mOn;
	private OnToggleChanged mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		mListener = listener;
	}

	public void toggle() {
		mOn = !mOn;
		invalidate();
		if (mListener != null) {
			mListener.onToggle(mOn);
		}
	}

	public void setToggleOn() {
		mOn = true;
		invalidate();
	}

	public void setToggleOff() {
		mOn = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Half the height is used as the corner radius, so the track's ends are semicircles. The
		// knob is inset 2 px and its centre sits r in from whichever end the state picks.
		float w = getWidth(), h = getHeight(), r = h / 2;
		mPaint.setColor(mOn ? 0xFF4CD964 : 0xFFBBBBBB);
		canvas.drawRoundRect(0, 0, w, h, r, r, mPaint);
		mPaint.setColor(0xFFFFFFFF);
		canvas.drawCircle(mOn ? w - r : r, r, r - 2, mPaint);
	}
}
