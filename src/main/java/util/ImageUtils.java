package util;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Static helpers of the program's shrunk bag under this name that the games SDK's DAOs call: the
 * column lookups of Room's generated code, handed on to Room's CursorUtil.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static int columnIndex(Cursor c, String name) {
        return CursorUtil.getColumnIndexOrThrow(c, name);
    }

    public static int getColumnIndex(Cursor c, String name) {
        return CursorUtil.getColumnIndex(c, name);
    }

    public static int getColumnIndexOrThrow(Cursor c, String name) {
        return CursorUtil.getColumnIndexOrThrow(c, name);
    }

    /** A SIP address rather than a phone number: it holds an '@' (or its escape %40). */
    public static boolean isUriNumber(String number) {
        return number != null && (number.contains("@") || number.contains("%40"));
    }
}
