package com.android.api.utils.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file of the app.
 */
public class SharePreferenceUtil {

	private final SharedPreferences preferences;

	public SharePreferenceUtil(Context context, String fileName) {
		preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public void removeAll() {
		preferences.edit().clear().apply();
	}
}
