package com.android.api.utils.lang;

import android.content.Context;
import android.widget.Toast;

import com.android.api.R;
import com.bumptech.glide.f_2;

/**
 * Small helpers of the chat's rows: voice lengths, cut texts and the storage card check. The
 * rules are the program's own in com.bumptech.glide.f_2, where its shrinker moved them.
 */
public class CommonUtils {

	/** A voice message's length in seconds as minutes and seconds, for example 75 as "01:15". */
	public static String voiceTimeFormat(int seconds) {
		return f_2.formatDuration(seconds);
	}

	/** The longest start of text whose UTF-8 form fits in maxBytes. */
	public static String cutString(String text, int maxBytes) {
		return f_2.truncateUtf8(maxBytes, text);
	}

	/** True when external storage is mounted. */
	public static boolean hasSDCard() {
		return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
	}

	/** True when external storage is mounted; otherwise tells the user so and returns false. */
	public static boolean hasSDToast(Context context) {
		if (hasSDCard()) {
			return true;
		}
		Toast.makeText(context, R.string.no_sd_make_this_error, Toast.LENGTH_SHORT).show();
		return false;
	}
}
