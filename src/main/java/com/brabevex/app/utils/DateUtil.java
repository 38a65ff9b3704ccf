/*
 * Parses server timestamps with a new US-locale SimpleDateFormat on each call. Formats dates with
 * the system's short date format, using the context stored by the constructor.
 */
package com.brabevex.app.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the server ("yyyy-MM-dd HH:mm:ss"). Created once at start with the application, whose
 * date format shows dates that friendly_time does not put in words.
 */
public class DateUtil {
	static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Static, so formatDate cannot work until an instance has been constructed.
	 */
	static Context context;

	public DateUtil(Context context) {
		DateUtil.context = context;
	}

	/** Returns null for a missing or malformed date. */
	public static Date formatYMDHMSDate(String date) {
		try {
			// A new formatter on each call means concurrent callers never share one. A null date
			// throws NullPointerException, which also gives null.
			return new SimpleDateFormat(YMDHMS, Locale.US).parse(date);
		} catch (ParseException | NullPointerException e) {
			return null;
		}
	}

	static String formatDate(Date date) {
		return android.text.format.DateFormat.getDateFormat(context).format(date);
	}
}
