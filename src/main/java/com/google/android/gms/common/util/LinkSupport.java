package com.google.android.gms.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** The program's own helpers that its shrinker moved into this package: intents and query strings. */
public final class LinkSupport {

    private LinkSupport() {
    }

    /** True when some activity on the device can open the address. */
    public static boolean canOpenUrl(Context context, String url) {
        if (context == null || url == null || url.isEmpty()) {
            return false;
        }
        return canHandleIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** True when some activity on the device can handle the intent. */
    public static boolean canHandleIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** The map as a URL query ("k=v&k2=v2"), keys and values encoded with the given charset. */
    public static String toQueryString(Map<?, ?> params, String charset) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(String.valueOf(entry.getKey()), charset)).append('=');
                if (entry.getValue() != null) {
                    query.append(URLEncoder.encode(String.valueOf(entry.getValue()), charset));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(charset, e);
        }
        return query.toString();
    }
}
