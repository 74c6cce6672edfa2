/*
 * Formats a call timestamp as the context's date pattern followed by a 24-hour or 12-hour clock
 * time, matching the device's clock setting.
 */
package app.calllog.ui;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.BaseAdapter;

import util.StringUtils;
import dates.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class BaseCallLogAdapter extends BaseAdapter {
  public static String formatCallTime(long timeInMillis, Context context) {
    // The English locale keeps month names and the AM/PM marker in English whatever the device
    // language is.
    Locale locale = Locale.ENGLISH;
    long now = System.currentTimeMillis();
    Calendar.getInstance().setTimeInMillis(now);
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeInMillis);
    Date date = calendar.getTime();
    String pattern = DateUtils2.getDatePattern(context);
    if (DateFormat.is24HourFormat(context)) {
      // On a 24-hour device, 2:07 PM shows as 14:07. Otherwise hh:mm a renders it as 02:07 PM.
      pattern = StringUtils.concat(pattern, " HH:mm");
    } else {
      pattern = StringUtils.concat(pattern, " hh:mm a");
    }
    SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
    return sdf.format(date);
  }
}
