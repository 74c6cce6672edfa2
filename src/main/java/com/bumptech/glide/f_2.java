package com.bumptech.glide;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The program's own helpers that its shrinker moved into this package: the storage permission
 * check and text and duration formatting. AdServicesMeasurement extends it as a base.
 */
public class f_2 {

    /**
     * The longest start of text whose UTF-8 form fits in maxBytes, never cutting a character in
     * two.
     */
    public static String truncateUtf8(int maxBytes, String text) {
        if (text == null || text.getBytes(StandardCharsets.UTF_8).length <= maxBytes) {
            return text;
        }
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int codePoint = text.codePointAt(end);
            int size = new String(Character.toChars(codePoint)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + size > maxBytes) {
                break;
            }
            bytes += size;
            end += Character.charCount(codePoint);
        }
        return text.substring(0, end);
    }

    /**
     * True when the app has the storage permissions the device can grant (from SDK 33 the media
     * read pair, as PermissionUtils.requestStoragePermission asks; below, shared storage write);
     * otherwise asks the user for them and returns false.
     */
    public static boolean ensureStoragePermission(Activity activity) {
        if (activity == null) {
            return false;
        }
        String[] permissions = Build.VERSION.SDK_INT >= 33
                ? new String[] {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}
                : new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 0);
                return false;
            }
        }
        return true;
    }

    /** A duration in seconds as minutes and seconds, for example 75 as "01:15". */
    public static String formatDuration(int seconds) {
        int value = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d", value / 60, value % 60);
    }
}
