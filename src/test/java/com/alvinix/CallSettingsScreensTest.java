package com.alvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.normevex.jiochatapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CallSettingsScreensTest {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String key(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void roomServerSettingsShowStoredValuesAndEnableThePortOnlyForAChosenHost() {
        prefs().edit().putString(key(R.string.pref_maxvideobitratevalue_key), "900")
                .putBoolean(key(R.string.pref_kms_certificate_key), false).commit();
        ActivityController<PreferencesActivity> controller =
                Robolectric.buildActivity(PreferencesActivity.class).setup();
        PreferencesActivity activity = controller.get();
        Preference port = activity.preferenceFragment.findPreference(activity.serverPortKey);

        assertEquals("900 kbps", activity.preferenceFragment.findPreference(activity.videoBitrateKey).getSummary().toString());
        assertEquals(activity.getString(R.string.pref_value_disabled),
                activity.preferenceFragment.findPreference(activity.notificationsEnabledKey).getSummary().toString());
        // the host still holds the server's own choice: no port to set
        assertFalse(port.isEnabled());

        prefs().edit().putString(activity.serverHostKey, "10.0.2.2").commit();
        assertTrue(port.isEnabled());
        assertEquals("10.0.2.2", activity.preferenceFragment.findPreference(activity.serverHostKey).getSummary().toString());

        // once paused, changes no longer reach the screen
        controller.pause();
        prefs().edit().putString(activity.serverHostKey, activity.getString(R.string.server_decided)).commit();
        assertTrue(port.isEnabled());
    }

    @Test
    public void callSettingsFollowTheAdvancedSwitchAndTheBitrateChoice() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preference ordered = activity.settingsFragment.findPreference(activity.advRingKey);
        Preference audioBitrate = activity.settingsFragment.findPreference(activity.audioBitrateKey);

        assertTrue(ordered.isEnabled());
        assertFalse(audioBitrate.isEnabled());

        prefs().edit().putBoolean(activity.advancedEnabledKey, false).commit();
        assertFalse(ordered.isEnabled());
        assertFalse(activity.settingsFragment.findPreference(activity.advProxyKey).isEnabled());
        assertEquals(activity.getString(R.string.pref_value_disabled),
                activity.settingsFragment.findPreference(activity.advancedEnabledKey).getSummary().toString());

        prefs().edit().putString(activity.codecKey, "Manual").putString(activity.audioBitrateKey, "48").commit();
        assertTrue(audioBitrate.isEnabled());
        assertEquals("48 kbps", audioBitrate.getSummary().toString());
    }
}
