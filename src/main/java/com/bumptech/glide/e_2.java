package com.bumptech.glide;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The program's own helpers that its shrinker moved into this package: location field masks, link
 * openers and text checks. Subclasses (MainThreadExecutor, MainThreadHelper) extend it as a base.
 */
public class e_2 {

    private static Field fieldsMaskField;

    /** Location's private byte of "has" flags, read and written by LocationAccuracyAccessor. */
    public static Field fieldsMaskField() throws NoSuchFieldException {
        if (fieldsMaskField == null) {
            Field field = Location.class.getDeclaredField("mFieldsMask");
            field.setAccessible(true);
            fieldsMaskField = field;
        }
        return fieldsMaskField;
    }

    /** The flag that marks a bearing accuracy as set. */
    public static int bearingAccuracyMask() throws NoSuchFieldException, IllegalAccessException {
        return staticMask("HAS_BEARING_ACCURACY_MASK");
    }

    /** The flag that marks a speed accuracy as set. */
    public static int speedAccuracyMask() throws NoSuchFieldException, IllegalAccessException {
        return staticMask("HAS_SPEED_ACCURACY_MASK");
    }

    /** The flag that marks a vertical accuracy as set. */
    public static int verticalAccuracyMask() throws NoSuchFieldException, IllegalAccessException {
        return staticMask("HAS_VERTICAL_ACCURACY_MASK");
    }

    private static int staticMask(String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = Location.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(null);
    }

    /** True when the text holds nothing but emoji (and the joiners and spaces between them). */
    public static boolean isOnlyEmoji(CharSequence text) {
        if (text == null) {
            return false;
        }
        String value = text.toString().trim();
        if (value.isEmpty()) {
            return false;
        }
        for (int offset = 0; offset < value.length(); ) {
            int codePoint = value.codePointAt(offset);
            offset += Character.charCount(codePoint);
            if (Character.isWhitespace(codePoint) || codePoint == 0x200D
                    || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                    || (codePoint >= 0x1F3FB && codePoint <= 0x1F3FF)) {
                continue;
            }
            int type = Character.getType(codePoint);
            if (type != Character.OTHER_SYMBOL && codePoint < 0x1F000) {
                return false;
            }
        }
        return true;
    }

    /** The address that a (short) link leads to once its redirects are followed. */
    public static String resolveRedirects(String link) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        try {
            connection.setInstanceFollowRedirects(true);
            connection.getResponseCode();
            return connection.getURL().toString();
        } finally {
            connection.disconnect();
        }
    }

    /** True when a location provider (GPS or network) is switched on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Opens an app deep link. */
    public static void openDeepLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens a web address in the browser. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the store page of an app, in the store app or else on the web. */
    public static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
