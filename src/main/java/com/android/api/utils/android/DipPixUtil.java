package com.android.api.utils.android;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Density-independent sizes in pixels, and the window's size.
 */
public class DipPixUtil {

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static DisplayRect getWindowDiaplay(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new DisplayRect(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * The window's size in pixels (callers read the fields or the getters).
	 */
	public static class DisplayRect {

		public final int width;
		public final int height;

		public DisplayRect(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}
}
