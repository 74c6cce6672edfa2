/*
 * Hosts a preference fragment for seven settings and keeps each preference's summary in step with
 * its stored value. onCreate reads the keys from string resources and places the fragment in the
 * window content. onResume registers this activity as the change listener and fills in every
 * summary, and onPause unregisters it. String settings show their raw value, keyFour adds a kbps
 * suffix, and keySix and keySeven show an enabled or disabled label. keyFour is enabled only while
 * keyThree differs from its default.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;

import app.contacts.PreferenceSettingsFragment;

import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;
import com.normevex.jiochatapp.R;

public class WebRtcVideoSettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /** Settings fragment. */
    public PreferenceSettingsFragment settingsFragment;

    /**
     * Set in onCreate and compared against by the listener and helpers; keyOne, keyTwo, keyThree
     * and keyFive hold string values.
     */
    public String keyOne;
    public String keyTwo;
    public String keyThree;
    public String keyFour;
    public String keyFive;
    public String keySix;
    public String keySeven;

    @Override
    public final void findViewById() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyOne = getString(R.string.pref_resolution_key);
        keyTwo = getString(R.string.pref_fps_key);
        keyThree = getString(R.string.pref_startvideobitrate_key);
        keyFour = getString(R.string.pref_startvideobitratevalue_key);
        keyFive = getString(R.string.pref_videocodec_key);
        keySix = getString(R.string.pref_hwcodec_key);
        keySeven = getString(R.string.pref_capturetotexture_key);

        // The fragment is placed into android.R.id.content, the window's root content view.
        settingsFragment = new PreferenceSettingsFragment(0);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, settingsFragment).commit();

    }

    @Override
    public final void initData(Bundle savedInstanceState) {

    }

    @Override
    public final int getLayoutId() {
        return 0;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {

    }

    @Override
    public final void onPermissionRequestResult(Map permisionRequestResult, int requestCode) {

    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public final void initTitle(NavBarLayout mLayout) {

    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregisters in onPause, matching the register in onResume, so changes made while paused
        // go unseen until onResume refreshes all summaries.
        SharedPreferences pref = settingsFragment.getPreferenceScreen()
                .getSharedPreferences();
        pref.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences pref = settingsFragment.getPreferenceScreen()
                .getSharedPreferences();
        pref.registerOnSharedPreferenceChangeListener(this);

        // Set summary to be the user-description for the selected value
        setStringSummary(pref, keyOne);
        setStringSummary(pref, keyTwo);
        setStringSummary(pref, keyThree);
        setKbpsSummary(pref, keyFour);
        // Sets keyFour's enabled state from keyThree before the remaining summaries are filled in.
        updateEnabledState(pref);
        setStringSummary(pref, keyFive);
        setBooleanSummary(pref, keySix);
        setBooleanSummary(pref, keySeven);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Keys not listed fall through every branch and change nothing; a keyThree change also
        // rechecks keyFour's enabled state below.
        if (key.equals(keyOne) || key.equals(keyTwo) || key.equals(keyThree) ||
                key.equals(keyFive)) {
            setStringSummary(sharedPreferences, key);
        } else if (key.equals(keyFour)) {
            setKbpsSummary(sharedPreferences, key);
        } else if (key.equals(keySix) || key.equals(keySeven)) {
            setBooleanSummary(sharedPreferences, key);
        }
        if (key.equals(keyThree)) {
            updateEnabledState(sharedPreferences);
        }
    }

    /**
     * A missing keyThree reads as the default string, so keyFour stays disabled until a value
     * other than the default is stored.
     */
    public final void updateEnabledState(SharedPreferences sharedPreferences) {
        String defaultLanguage = getString(R.string.pref_startvideobitrate_default);
        boolean enabled = !sharedPreferences.getString(keyThree, defaultLanguage).equals(defaultLanguage);
        Preference preference = (Preference) settingsFragment.findPreference(this.keyFour);
        preference.setEnabled(enabled);
    }

    /**
     * For example, a stored "1700" shows "1700 kbps", and an unset key shows " kbps".
     */
    public final void setKbpsSummary(SharedPreferences sharedPreferences, String key) {
        Preference updatePref = (Preference) settingsFragment.findPreference(key);
        // Set summary to be the user-description for the selected value
        updatePref.setSummary(sharedPreferences.getString(key, "") + " kbps");
    }

    public final void setBooleanSummary(SharedPreferences sharedPreferences,
                                   String key) {
        Preference preference = (Preference) settingsFragment.findPreference(key);
        // An unset boolean reads as true and shows the enabled label.
        boolean sharePrefStatus = sharedPreferences.getBoolean(key, true);
        preference.setSummary(sharePrefStatus ? getString(R.string.pref_value_enabled) : getString(R.string.pref_value_disabled));

    }

    public final void setStringSummary(SharedPreferences sharedPreferences,
                                  String key) {
        // A missing key gives an empty summary.
        Preference preference = (Preference) settingsFragment.findPreference(key);
        preference.setSummary(sharedPreferences.getString(key, ""));
    }
}
