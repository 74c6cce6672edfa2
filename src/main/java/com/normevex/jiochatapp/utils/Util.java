package com.normevex.jiochatapp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Helpers of the call info rows (JCCallLogInfoAdapter).
 */
public final class Util {

    /** The time in the given time zone, in the calls tab's form, e.g. "05/03/2024, 02:07 PM". */
    public static String getDateTime(long time, String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy, hh:mm aa");
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(new Date(time));
    }
}
