/*
 * Test settings screen that hosts RoomTestFragment as its whole content and keeps six preference
 * summaries equal to their stored string values. onCreate adds the fragment and builds the key
 * list; onResume fills the summaries and registers this activity as the shared-preference
 * listener; onPause unregisters it. Edits made while the screen is paused are picked up by the
 * refill on the next onResume.
 */
package com.normevex.jiochatapp.synodex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;

import app.session.FavoriteTypeRegistry;
import synodex.notify.RoomTestFragment;
import com.normevex.jiochatapp.R;

public class VideoRoomSettingsActivity extends Activity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    // Preferences to show in the summary.
    public ArrayList<String> SUMMARY_KEYS;

    // the video room test settings (its members, room name prefix and count, create rooms)
    public RoomTestFragment settingsFragment;

    @Override
    public final void attachBaseContext(Context newBase)
    {
        // Every resource lookup of this activity goes through the context wrapped by
        // FavoriteTypeRegistry.
        super.attachBaseContext(FavoriteTypeRegistry.getInstance().wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settingsFragment = new RoomTestFragment();
        // The fragment replaces the whole content view, so it is the only visible UI.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, settingsFragment)
                .commit();
        // Six keys: four members, the room name prefix and the room count; their summaries show
        // the stored strings.
        final String[] keys = {
                getResources().getString(R.string.member1_key),
                getResources().getString(R.string.member2_key),
                getResources().getString(R.string.member3_key),
                getResources().getString(R.string.member4_key),
                getResources().getString(R.string.room_name_prefix_key),
                getResources().getString(R.string.room_count_key),

        };
        SUMMARY_KEYS = new ArrayList<String>();
        for (String key : keys)
        {
            SUMMARY_KEYS.add(key);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        android.preference.Preference connectionPreference = settingsFragment.getPreferenceScreen();
        // Unregistered on pause to match the registration in onResume, so changes are not reported
        // while hidden.
        connectionPreference.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        android.preference.Preference connectionPreference = settingsFragment.getPreferenceScreen();
        SharedPreferences sharedPreferences = connectionPreference.getSharedPreferences();
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        for (String key : SUMMARY_KEYS) {
            android.preference.Preference preference = settingsFragment.findPreference(key);
            // Missing values show as an empty summary.
            preference.setSummary(sharedPreferences.getString(key, ""));

        }
    }

    @Override
    public final void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String key) {
        // Whichever preference changed gets its new string value as its summary, with empty as the
        // default.
        android.preference.Preference preference = settingsFragment.findPreference(key);
        preference.setSummary(sharedPreferences.getString(key, ""));
    }
}
