/*
 * Tablet subclass of ImageActivity whose two overrides only call the superclass, so all behaviour
 * is ImageActivity's.
 */
package com.brabevex.app.pad;

import android.content.res.Configuration;
import android.os.Bundle;

import com.brabevex.app.ImageActivity;

public class PadImageActivity extends ImageActivity
{
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
