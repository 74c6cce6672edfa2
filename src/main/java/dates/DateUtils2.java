package dates;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The program's bag of date, time and size helpers. Every DateUtils2 import in the program points
 * here; each method is written from its callers.
 */
public final class DateUtils2 {

    private DateUtils2() {
    }

    // ---- sizes of cached values

    /** The bytes a cached value takes (a bitmap's pixels, a byte array's length; 1 otherwise). */
    public static int byteSize(Object value) {
        if (value instanceof Bitmap) {
            return ((Bitmap) value).getByteCount();
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).length;
        }
        return 1;
    }

    /** The kilobytes a cached value takes (at least 1). */
    public static int sizeInKb(Object value) {
        return Math.max(1, byteSize(value) / 1024);
    }

    // ---- platform versions

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    // ---- days

    /** Calendar days from second to first (positive when first is later). */
    public static int daysBetween(Calendar first, Calendar second) {
        return (int) TimeUnit.MILLISECONDS.toDays(startOfDay(first) - startOfDay(second));
    }

    public static int getDayDiff(Calendar first, Calendar second) {
        return daysBetween(first, second);
    }

    public static int getDaysBetween(Calendar first, Calendar second) {
        return daysBetween(first, second);
    }

    /** True when both times fall on the same calendar day. */
    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** True when time falls on the day of now. */
    public static boolean isToday(long time, long now) {
        return isSameDay(time, now);
    }

    /** True when time lies less than seven calendar days before now. */
    public static boolean isWithinWeek(long time, long now) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(now);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(time);
        int days = daysBetween(a, b);
        return days >= 0 && days < 7;
    }

    private static long startOfDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() + day.get(Calendar.DST_OFFSET);
    }

    // ---- patterns and text

    /** The date pattern in the order the device's settings give (for example "dd/MM/yyyy"). */
    public static String getDatePattern(Context context) {
        char[] order = DateFormat.getDateFormatOrder(context);
        StringBuilder pattern = new StringBuilder();
        for (char field : order) {
            if (pattern.length() > 0) {
                pattern.append('/');
            }
            pattern.append(field == 'y' ? "yyyy" : field == 'M' ? "MM" : "dd");
        }
        return pattern.toString();
    }

    /** The pattern of a post's date, which its feed row follows with the clock time (the date pattern). */
    public static String getTimePattern(Context context) {
        return getDatePattern(context);
    }

    /** "HH:mm" on a 24-hour device, "hh:mm a" otherwise. */
    private static String getClockPattern(Context context) {
        return DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
    }

    /** A time as "yyyy-MM-dd HH:mm:ss". */
    public static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** A time of day as "HH:mm". */
    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** A time as the device shows it: the clock time today, else the date (and clock time when withTime). */
    public static String formatTime(Context context, Locale locale, long time, boolean withTime) {
        if (isToday(time, System.currentTimeMillis())) {
            return new SimpleDateFormat(getClockPattern(context), locale).format(new Date(time));
        }
        return formatDate(context, locale, time, withTime);
    }

    /** The date as the device orders it, followed by the clock time when withTime. */
    public static String formatDate(Context context, Locale locale, long time, boolean withTime) {
        String pattern = getDatePattern(context) + (withTime ? " " + getClockPattern(context) : "");
        return new SimpleDateFormat(pattern, locale).format(new Date(time));
    }

    /** A new, empty topic record (the social topic rows). */
    public static sync.record.ChatMessageRecord newRecord() {
        return new sync.record.ChatMessageRecord();
    }

    public static sync.record.ChatMessageRecord createRecord() {
        return newRecord();
    }

    public static sync.record.ChatMessageRecord emptyRecord() {
        return newRecord();
    }

    /** When the user last opened a received location (the chat's location bubble). */
    public static long lastOpenTime;

    public static void setLastOpenTime(long time) {
        lastOpenTime = time;
    }
}
