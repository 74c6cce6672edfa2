package com.normevex.jiochatapp.ui.activitys.payments;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * This class will be used for formatting the current time.
 *
 */
public class DateUtil {

    /*
     * format: yyyyMMddhhmmss
     */
    public static String getCurrentDate() {
        // "hh" is the 12-hour clock with no AM/PM marker, so 1 PM and 1 AM produce the same hour
        // digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
        Calendar calendar = Calendar.getInstance();
        return sdf.format(calendar.getTime());
    }


}
