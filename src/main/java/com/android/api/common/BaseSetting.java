/*
 * Base for settings classes: opens one SharePreferenceUtil by file name at construction and
 * delegates removeAll to it.
 */
package com.android.api.common;

import android.content.Context;

import com.android.api.utils.android.SharePreferenceUtil;

/**
 * SharePreferenceUtil
 */
public abstract class BaseSetting {
	protected SharePreferenceUtil sp = null;

	public BaseSetting(Context context, String fileName) {
		sp = new SharePreferenceUtil(context, fileName);
	}
	
	public void removeAll(){
		sp.removeAll();
	}
}
