/*
 * Static string checks and date helpers. They test emptiness ignoring whitespace, match email and
 * mobile patterns, give the current time in the server format, count seconds between two
 * timestamps and build a relative-time label.
 */
package com.brabevex.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {
	private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}

	/** An 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
	public static boolean isMobileNO(String s) {
		return s != null && MOBILE.matcher(s).matches();
	}

	public static String getCurTimeStr() {
		return new SimpleDateFormat(DateUtil.YMDHMS, Locale.US).format(new Date());
	}

	/**
	 * Seconds from start to end, both "yyyy-MM-dd HH:mm:ss". A missing or malformed start counts
	 * as long ago.
	 */
	public static long calDateDifferent(String start, String end) {
		Date startDate = DateUtil.formatYMDHMSDate(start);
		Date endDate = DateUtil.formatYMDHMSDate(end);
		if (startDate == null || endDate == null) {
			// Long.MAX_VALUE makes any "older than N seconds" comparison come out true.
			return Long.MAX_VALUE;
		}
		// From 10:00:00 to 10:01:30 gives 90; an end before the start gives a negative number.
		return (endDate.getTime() - startDate.getTime()) / 1000;
	}

	/**
	 * 刚刚 under a minute, then N分钟前, N小时前 under a day, 昨天 under two days, N天前 up to
	 * ten days, else the date.
	 */
	public static String friendly_time(Date time) {
		if (time == null) {
			return "";
		}
		long sec = (System.currentTimeMillis() - time.getTime()) / 1000;
		// Counts whole days elapsed, so 23 hours gives 0 days and 47 hours gives 1.
		long days = sec / 86400;
		// A time in the future makes sec negative and so also gives 刚刚.
		if (sec < 60) {
			return "刚刚";
		} else if (sec < 3600) {
			return sec / 60 + "分钟前";
		} else if (days == 0) {
			return sec / 3600 + "小时前";
		} else if (days == 1) {
			return "昨天";
		} else if (days <= 10) {
			return days + "天前";
		}
		return DateUtil.formatDate(time);
	}
}
