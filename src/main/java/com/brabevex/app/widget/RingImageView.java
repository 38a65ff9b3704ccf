/*
 * Clips the image to a centred circle whose radius is half the smaller side and draws it. It then
 * strokes a white ring just inside that edge, outside the clip.
 */
package com.brabevex.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image cut to a circle, with a white ring around it.
 */
public class RingImageView extends ImageView {

	private final Paint mRing = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mClip = new Path();

	public RingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRing.setStyle(Paint.Style.STROKE);
		mRing.setStrokeWidth(4);
		mRing.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = Math.min(getWidth(), getHeight()) / 2f;
		mClip.reset();
		mClip.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
		// save and restore keep the clip to the image, so the ring is drawn unclipped.
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
		// A radius of r - 2 with a 4-pixel stroke spans r - 4 to r; for a 100×80 view, r is 40 and
		// the ring covers 36 to 40.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 2, mRing);
	}
}
