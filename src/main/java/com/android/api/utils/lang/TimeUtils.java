package com.android.api.utils.lang;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import dates.DateUtils2;

/**
 * Time helpers. The day and pattern rules are the program's one set in dates.DateUtils2; these
 * are the base library's names for them.
 */
public class TimeUtils {

	/**
	 * The hour of the day now, 0 to 23.
	 */
	public static int getCurrentTimeHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	/** Calendar days from second to first (positive when first is later). */
	public static int getDaysBetween(Calendar first, Calendar second) {
		return DateUtils2.getDaysBetween(first, second);
	}

	/** True when both times fall on the same calendar day. */
	public static boolean isInTheSameDay(long first, long second) {
		return DateUtils2.isSameDay(first, second);
	}

	/** True when both times fall in the same calendar year. */
	public static boolean isInTheSameYear(long first, long second) {
		Calendar a = Calendar.getInstance();
		a.setTimeInMillis(first);
		Calendar b = Calendar.getInstance();
		b.setTimeInMillis(second);
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR);
	}

	/** The day of the week of the time, 0 for Sunday to 6 for Saturday. */
	public static int getDayOfWeek(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

	/** The date pattern in the order the device's settings give (for example "dd/MM/yyyy"). */
	public static String getLocalDataFormat(Context context) {
		return DateUtils2.getDatePattern(context);
	}

	/** A time of day as "HH:mm". */
	public static String formatMsShortTime(long time) {
		return DateUtils2.formatTime(time);
	}

	/** A time as "yyyy-MM-dd HH:mm". */
	public static String yyyy_MM_DD_HH_mm_format(long time) {
		return format("yyyy-MM-dd HH:mm", time);
	}

	/** A time as "dd-MM-yyyy HH:mm:ss" (the start time of the payment screens' events). */
	public static String DD_MM_YYYY_format(long time) {
		return format("dd-MM-yyyy HH:mm:ss", time);
	}

	/** A social notification's time from before today, as "MM-dd HH:mm". */
	public static String socialCommentNotify_time_format(long time) {
		return format("MM-dd HH:mm", time);
	}

	/**
	 * A time as the device shows it: the clock time today, else the date, followed by the clock
	 * time when withTime. The last two flags are not read (the one caller passes true, false).
	 */
	public static String formatDisplayDatetime(Context context, Locale locale, long time, boolean withTime,
			boolean option2, boolean option3) {
		return DateUtils2.formatTime(context, locale, time, withTime);
	}

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}
}
