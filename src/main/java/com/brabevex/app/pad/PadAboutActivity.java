/*
 * Lets the tablet About screen be closed by a gesture. Every touch passes through a
 * GestureDetector built in onCreate, and when its GestureListener reports a match the activity
 * finishes, while the event still goes on to normal dispatch.
 */
package com.brabevex.app.pad;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brabevex.app.AboutActivity;

public class PadAboutActivity extends AboutActivity
{
	GestureDetector gestureDetector;

	private void initGestureDetector()
	{
		gestureDetector = new GestureDetector(this, new GestureListener(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		if (gestureDetector.onTouchEvent(event))
		{
			finish();
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initGestureDetector();
	}
}
