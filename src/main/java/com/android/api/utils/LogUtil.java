package com.android.api.utils;

import android.util.Log;

/**
 * Debug log of the app: the system log under the given tag, or under TAG when none is given.
 */
public class LogUtil {

	public static final String TAG = "LogUtil";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
