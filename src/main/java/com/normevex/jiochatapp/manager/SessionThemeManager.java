/*
 * Serves chat background themes per user id, reading them from the database through the theme DAO
 * and keeping the ones it finds in an in-memory map. A lookup with no stored theme returns the
 * global theme without caching it, so each such miss reads the database again. updateSessionTheme
 * writes to the database first and then leaves the map holding the passed theme. Construction
 * registers the instance as a broadcast listener with a filter to which no actions are added, and
 * its onReceive has an empty body.
 */
package com.normevex.jiochatapp.manager;

import com.android.api.broadcast.DataBroadcast;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.api.broadcast.DataBroadcast.DataBroadcasterListener;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.database.dao.SessionThemeDAO;
import com.normevex.jiochatapp.model.chat.SessionTheme;

import java.util.HashMap;

public class SessionThemeManager implements
		DataBroadcast.DataBroadcasterListener {

	private ContentResolver mCr;

	private BroadcastReceiver mReceiver;

	/**
	 * Nine backgrounds; each index also selects the icon at the same position in mLocalThemeIcons,
	 * so both arrays must keep the same order and length.
	 */
	public static int[] mLocalThemes = { R.drawable.home_bg_default,
			R.drawable.home_bg_autumncool,
			R.drawable.home_bg_begonia, R.drawable.home_bg_firefly,
			R.drawable.home_bg_flamingo, R.drawable.home_bg_lavenderlight,
			R.drawable.home_bg_magnolia, R.drawable.home_bg_sunshine,
			R.drawable.home_bg_remember };
	public static int[] mLocalThemeIcons = { R.drawable.theme_icon_default, R.drawable.theme_icon_autumncool,
		R.drawable.theme_icon_begonia, R.drawable.theme_icon_firefly,
		R.drawable.theme_icon_flamingo, R.drawable.theme_icon_lavenderlight,
		R.drawable.theme_icon_magnolia, R.drawable.theme_icon_sunshine,
		R.drawable.theme_icon_remember };

	/**
	 * Keyed by user id and kept for the manager's life; entries change only through the lookup and
	 * update methods below.
	 */
	private HashMap<Long, SessionTheme> mThemeMap;

	@SuppressLint("UseSparseArrays")
	public SessionThemeManager(ContentResolver cr) {
		mCr = cr;
		mThemeMap = new HashMap<Long, SessionTheme>();
		this.registerReceiver();
	}

	private void registerReceiver() {
		// Passes this listener to the app-wide broadcast helper to get the receiver that is
		// registered below.
		mReceiver = RcsAppContext.instance
				.getBroadcast()
				.getReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		RcsAppContext.instance.getBroadcast()
				.registerReceiver(mReceiver, intentFilter);
	}

	public SessionTheme getThemeByUserId(long id) {
		if (mThemeMap.containsKey(id)) {
			return mThemeMap.get(id);
		} else {
			SessionTheme theme = SessionThemeDAO.getSessionThemeByUserId(mCr,
					id);
			if (theme != null) {
				mThemeMap.put(id, theme);
				return theme;
			}
		}
		// Also reached when the lookup for an uncached id returns null.
		return SessionThemeDAO.getGlobalSessionTheme(mCr);
	}

	public SessionTheme getGlobalSessionTheme() {
		return SessionThemeDAO.getGlobalSessionTheme(mCr);
	}

	public void updateSessionTheme(SessionTheme theme) {
		SessionThemeDAO.insert(mCr, theme);
		// A cached theme whose token differs is removed, and the put below then stores the new
		// theme, so the map ends with the passed theme in either case.
		if (mThemeMap.containsKey(theme.userId)) {
			if (!mThemeMap.get(theme.userId).token
					.equals(theme.token)) {
				mThemeMap.remove(theme.userId);
			}
		}
		mThemeMap.put(theme.userId, theme);
	}

	public void cacheShopTheme() {

	}

	@Override
	public void onReceive(String action, int resultCode, Bundle bundle) {
	}

}
