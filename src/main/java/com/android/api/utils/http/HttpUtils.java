package com.android.api.utils.http;

import android.util.Patterns;

/**
 * Web address helpers.
 */
public class HttpUtils {

	/** True when the whole text (spaces around it aside) is one web address. */
	public static boolean verifyUrl(String text) {
		return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
	}
}
