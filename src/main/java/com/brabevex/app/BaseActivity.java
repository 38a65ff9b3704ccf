package com.brabevex.app;

import android.app.Activity;

/**
 * Base of the older phone screens: a plain Activity (onCreate stays protected).
 */
public class BaseActivity extends Activity {
}
