/*
 * Rebuilds the circle path on every draw, so the clip follows size changes, and sets the clip
 * before ImageView draws the picture.
 */
package com.brabevex.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture cut to the largest circle the view holds (the avatar).
 */
public class RoundImageView extends ImageView {
	private final Path mCircle = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mCircle.reset();
		mCircle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
				Path.Direction.CW);
		// Not restored, so the clip holds for the rest of this view's drawing on this canvas.
		canvas.clipPath(mCircle);
		super.onDraw(canvas);
	}
}
