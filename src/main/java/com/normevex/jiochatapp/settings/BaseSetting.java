/*
 * Typed settings stored as strings through SettingDAO under one content URI, with a shared
 * in-memory map in front. Each getter checks the map first, then falls back to the stored value or
 * the caller's default, and caches what it returns. As a result, the first default seen for a
 * missing key sticks. Each writer goes through writeStringValue, which persists the value, updates
 * the map and then passes the change to the other process.
 */
package com.normevex.jiochatapp.settings;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.SettingDAO;
import com.normevex.jiochatapp.service.CoreService;

public class BaseSetting {
	Context context;

	Uri settingsUri;

	private String processName;
	private RCSApplication application;
	/** The process-wide settings cache (RCSApplication.settingsCache). */
	private java.util.HashMap<String, String> mSettings;

	/**
	 * The map comes from the application object, so every instance in a process shares it, and
	 * processName selects the notify route in writeStringValue.
	 */
	public BaseSetting(Context context, Uri uri) {
		this.context = context;
		application = RCSApplication.getInstance();
		processName = application.processName;
		mSettings = application.settingsCache;
		settingsUri = uri;
	}

	/**
	 * A cached null or any string other than "true" (case ignored) reads as false, while the miss
	 * path caches "true" or "false".
	 */
	public boolean getBooleanValue(String key, boolean defValue) {
		if (mSettings.containsKey(key))
			return Boolean.valueOf(mSettings.get(key));

		String value = getStringValue(key, null);
		if (value != null)
			defValue = value.equals("true");

		mSettings.put(key, String.valueOf(defValue));
		return defValue;
	}

	public void writeBooleanValue(String key, boolean value) {
		String strValue = value ? "true" : "false";
		writeStringValue(key, strValue);
	}

	/**
	 * Same null handling and default caching as getIntValue below.
	 */
	public long getLongValue(String key, long defValue) {
		if (mSettings.containsKey(key)) {
			if (mSettings.get(key) != null) {
				return Long.valueOf(mSettings.get(key));
			} else {
				mSettings.remove(key);
				return defValue;
			}
		} else {
			String value = getStringValue(key, null);
			if (value != null)
				defValue = Long.valueOf(value);
			mSettings.put(key, String.valueOf(defValue));
			return defValue;
		}

	}

	public void writeLongValue(String key, long value) {
		writeStringValue(key, String.valueOf(value));
	}

	/**
	 * A null cached by getStringValue is removed and the default is returned. On a miss the
	 * default is cached, so getIntValue(k, 5) on an empty store caches "5", and a later
	 * getIntValue(k, 7) returns 5. A non-numeric stored string throws NumberFormatException.
	 */
	public int getIntValue(String key, int defValue) {
		if (mSettings.containsKey(key)) {
			if (mSettings.get(key) != null) {
				return Integer.valueOf(mSettings.get(key));
			} else {
				mSettings.remove(key);
				return defValue;
			}
		}

		String value = getStringValue(key, null);
		if (value != null)
			defValue = Integer.valueOf(value);
		mSettings.put(key, String.valueOf(defValue));
		return defValue;
	}

	public void writeIntValue(String key, int value) {
		writeStringValue(key, String.valueOf(value));
	}

	public double getDoubleValue(String key, double defValue) {
		if (mSettings.containsKey(key)) {
			// As in the long and int getters, a cached null is dropped here so it is not parsed.
			if (mSettings.get(key) != null) {
				return Double.valueOf(mSettings.get(key));
			} else {
				mSettings.remove(key);
				return defValue;
			}
		}

		String value = getStringValue(key, null);
		if (value != null)
			defValue = Double.valueOf(value);
		mSettings.put(key, String.valueOf(defValue));
		return defValue;
	}

	public void writeDoubleValue(String key, double value) {
		writeStringValue(key, String.valueOf(value));
	}

	/**
	 * Persists, then updates this process's map, then sends the key and value to the other side.
	 */
	public void writeStringValue(String key, String value) {
		SettingDAO.put(context.getContentResolver(), settingsUri, key, value);
		mSettings.put(key, value);

		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		bundle.putString("value", value);

		// Inside the core service process, notify the main process directly; otherwise go through AIDL
		if (!TextUtils.isEmpty(processName) && processName.equals("com.normevex.jiochatapp:CMCoreService")) {
			CoreService.sendToMain("NOTIFY_UPDATE_SETTINGS", 1048579, bundle);
		} else {
			CinMessage message = createCinMessage((byte) -121, key, value);
			RcsAppContext.instance.getMainListener().sendCinMessage(message);
		}
	}

	/**
	 * A map hit returns even a cached null and ignores defValue. A miss caches the result,
	 * including a null default.
	 */
	public String getStringValue(String key, String defValue) {
		if (mSettings.containsKey(key)) {
			return mSettings.get(key);
		}

		String value = SettingDAO.get(context.getContentResolver(), settingsUri, key);
		if (value != null)
			defValue = value;
		mSettings.put(key, defValue);

		return defValue;
	}

	/**
	 * The key and value travel as two headers on a message with the given command byte.
	 */
	public static CinMessage createCinMessage(byte cmd, String key, String value) {
		CinMessage message = new CinMessage(cmd);
		message.addHeader(new CinHeader((byte) 18, key));
		message.addHeader(new CinHeader((byte) 19, value));
		return message;
	}
}
