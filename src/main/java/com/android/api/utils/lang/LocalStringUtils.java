package com.android.api.utils.lang;

/**
 * Text helpers.
 */
public class LocalStringUtils {

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}
}
