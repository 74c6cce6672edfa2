package com.android.api.utils;

import android.util.Log;

/**
 * The app's log: the system log under the given tag, or under TAG when none is given.
 */
public class FinLog {

	public static final String TAG = "FinLog";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	/** The readable core's callers pass themselves as the tag: their class name is used. */
	public static void i(Object tag, String msg) {
		i(tag.getClass().getSimpleName(), msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}

	public static void wtf(String tag, String msg) {
		Log.wtf(tag, String.valueOf(msg));
	}

	public static void logException(Throwable tr) {
		Log.w(TAG, tr);
	}

	public static void logError(Throwable tr) {
		Log.e(TAG, String.valueOf(tr), tr);
	}
}
