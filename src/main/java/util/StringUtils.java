package util;

import android.content.IntentFilter;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import java.util.List;

/**
 * The program's bag of small static helpers (string building, intent filters, list access).
 * Every StringUtils import in the program points here; each method is
 * written from its callers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    // ---- intent filters

    /** Adds every action to filter. */
    public static void addActions(IntentFilter filter, String... actions) {
        for (String action : actions) {
            filter.addAction(action);
        }
    }

    public static void addActionList(IntentFilter filter, String... actions) {
        addActions(filter, actions);
    }

    public static void addThreeActions(IntentFilter filter, String... actions) {
        addActions(filter, actions);
    }

    public static void addFourActions(IntentFilter filter, String... actions) {
        addActions(filter, actions);
    }

    public static void addMoreActions(IntentFilter filter, String... actions) {
        addActions(filter, actions);
    }

    public static void registerActions(IntentFilter filter, String... actions) {
        addActions(filter, actions);
    }

    // ---- protocol headers: each adds a header of the given type to the message

    public static void addString(String value, byte type, CinMessage message) {
        message.addHeader(new CinHeader(type, value));
    }

    public static void addStringHeader(String value, byte type, CinMessage message) {
        message.addHeader(new CinHeader(type, value));
    }

    public static void putString(String value, byte type, CinMessage message) {
        message.addHeader(new CinHeader(type, value));
    }

    public static void addLongField(long value, byte type, CinMessage message) {
        message.addHeader(new CinHeader(type, value));
    }

    public static void putLong(long value, byte type, CinMessage message) {
        message.addHeader(new CinHeader(type, value));
    }

    public static void writeField(long value, byte type, CinMessage message) {
        message.addHeader(new CinHeader(type, value));
    }

    // ---- building text: builder + value + tail, returned as text

    public static String append(StringBuilder builder, Object value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendLong(StringBuilder builder, long value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendToString(StringBuilder builder, Object value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String buildString(StringBuilder builder, Object value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String concatToString(StringBuilder builder, Object value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String concatTail(StringBuilder builder, Object value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String joinPath(StringBuilder builder, Object value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String joinText(StringBuilder builder, Object value, Object tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String join(StringBuilder builder, Object value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String concat(StringBuilder builder, Object value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String concat(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }

    /** Appends the pieces to builder. */
    public static void appendAll(StringBuilder builder, String... pieces) {
        for (String piece : pieces) {
            builder.append(piece);
        }
    }

    public static String appendWithClose(StringBuilder builder, Object value, char close) {
        return builder.append(value).append(close).toString();
    }

    public static String k(StringBuilder builder, Object value, char close) {
        return builder.append(value).append(close).toString();
    }

    // ---- building text: a new builder

    public static StringBuilder builderOf(Object first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder builderOf(String first, Object second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder newBuilder(String first, Object second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder startBuilder(String first, Object second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    // ---- joining text

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, Object second, String third) {
        return first + second + third;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    public static String buildFilePath(String directory, String name, String extension) {
        return directory + name + extension;
    }

    public static String buildTableName(String prefix, String sessionId) {
        return prefix + sessionId;
    }

    public static String plus(String first, Object second) {
        return first + second;
    }

    public static String combine(String first, String second) {
        return first + second;
    }

    public static String formatWithPrefix(String prefix, String text) {
        return prefix + text;
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatNumber(String prefix, long value) {
        return prefix + value;
    }

    public static String leftPad(String pad, Object value) {
        return pad + value;
    }

    public static String pad(String pad, Object value) {
        return pad + value;
    }

    /** A number in international form: "+", country code, number. */
    public static String addCountryCode(String countryCode, String number) {
        return "+" + countryCode + number;
    }

    /** url with query added as its (next) query part. */
    public static String appendQuery(String url, String query) {
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The app may read the phone's contacts (the main screen's search loads them: MainActivityActionHandler). */
    public static boolean isEnabled(app.core.RcsAppContext app) {
        return com.normevex.jiochatapp.utils.PermissionUtils.hasContactsPermission(app.getContext());
    }

    // ---- lists

    /** The element fromEnd places from the end of the list (1 is the last). */
    public static Object getFromEnd(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    public static Object elementFromEnd(List<?> list, int fromEnd) {
        return getFromEnd(list, fromEnd);
    }

    public static Object getItemAt(List<?> list, int fromEnd) {
        return getFromEnd(list, fromEnd);
    }

    // ---- values the shrinker left behind a "throw null": only the call stays

    public static void consume(Object value) {
    }

    public static void verify(Object value) {
    }

    public static void checkCast(Object value) {
    }

    public static void castListener(Object value) {
    }

    public static void describe(Object value) {
    }

    public static void failUnhandled(Object value) {
    }

    /** Runs a queued piece of work. */
    public static void dispatch(Object work) {
        if (work instanceof Runnable) {
            ((Runnable) work).run();
        }
    }
}
