/*
 * On every change notification, queries the inbox for message bodies, newest first, and reads only
 * the first row. If READ_SMS is missing, the cursor is null or the inbox is empty, the field is
 * left unchanged.
 */
package com.brabevex.app.sql;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store (register it on content://sms/): on each change the first run of four or
 * more digits in the newest message is put into the code field.
 */
public class GetSmsContent extends ContentObserver {
	/**
	 * Four or more digits in a row; find() takes the leftmost such run. For "code 123456, valid 5
	 * min" it gives 123456.
	 */
	private static final Pattern CODE = Pattern.compile("\\d{4,}");
	private final Activity mActivity;
	private final EditText mCode;

	public GetSmsContent(Activity activity, Handler handler, EditText code) {
		super(handler);
		mActivity = activity;
		mCode = code;
	}

	@Override
	public void onChange(boolean selfChange) {
		Cursor c;
		try {
			c = mActivity.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "body" }, null, null, "date desc");
		} catch (SecurityException e) {
			return; // READ_SMS not granted: the code is typed by hand
		}
		if (c == null) {
			return;
		}
		if (c.moveToFirst()) {
			// String.valueOf turns a null body into the text "null", which holds no digits, so the
			// matcher never gets null.
			Matcher m = CODE.matcher(String.valueOf(c.getString(0)));
			if (m.find()) {
				mCode.setText(m.group());
			}
		}
		c.close();
	}
}
