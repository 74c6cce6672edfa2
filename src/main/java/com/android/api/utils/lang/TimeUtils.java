package com.android.api.utils.lang;

import java.util.Calendar;

/**
 * Time helpers.
 */
public class TimeUtils {

	/**
	 * The hour of the day now, 0 to 23.
	 */
	public static int getCurrentTimeHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}
}
