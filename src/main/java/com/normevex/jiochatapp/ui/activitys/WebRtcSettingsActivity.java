/*
 * Hosts a preference fragment for ten settings and keeps each preference's summary in step with
 * its stored value. onCreate reads the ten keys from string resources and puts the fragment in the
 * window content. onResume registers this activity as the change listener and fills in every
 * summary, and onPause unregisters it. A summary is the raw string, the string with a kbps suffix,
 * or an enabled or disabled label for a boolean. keyFour is enabled only while keyThree differs
 * from its default.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;

import app.contacts.SettingsFragment2;

import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;
import com.normevex.jiochatapp.R;

public class WebRtcSettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /** Settings fragment. */
    public SettingsFragment2 settingsFragment;

    /**
     * Set in onCreate; the change listener and the summary helpers compare against these keys, so
     * they must be set before onResume runs.
     */
    public String keyOne;
    public String keyTwo;
    public String keyThree;
    public String keyFour;
    public String keyFive;
    public String keySix;
    public String keySeven;
    public String keyEight;
    public String keyNine;
    public String keyTen;

    @Override
    public final void findViewById() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyOne = getString(R.string.pref_google_stun_turn_key);
        keyTwo = getString(R.string.pref_capturequalityslider_key);
        keyThree = getString(R.string.pref_startaudiobitrate_key);
        keyFour = getString(R.string.pref_startaudiobitratevalue_key);
        keyFive = getString(R.string.pref_audiocodec_key);
        keySix = getString(R.string.pref_noaudioprocessing_key);
        keySeven = getString(R.string.pref_aecdump_key);
        keyEight = getString(R.string.pref_opensles_key);
        keyNine = getString(R.string.pref_displayhud_key);
        keyTen = getString(R.string.pref_tracing_key);

        // The fragment is placed into android.R.id.content, the window's root content view.
        settingsFragment = new SettingsFragment2(0);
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
        // do not reach this activity; onResume then refreshes every summary.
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
        setBooleanSummary(pref, keyTwo);
        setStringSummary(pref, keyThree);
        setKbpsSummary(pref, keyFour);
        // Sets keyFour's enabled state from the current keyThree value before the remaining
        // summaries are filled in.
        updateEnabledState(pref);
        setStringSummary(pref, keyFive);
        setBooleanSummary(pref, keySix);
        setBooleanSummary(pref, keySeven);
        setBooleanSummary(pref, keyEight);
        setBooleanSummary(pref, keyNine);
        setBooleanSummary(pref, keyTen);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Sends the changed key to the summary form for its type, and ignores keys not listed
        // here. A keyThree change also rechecks whether keyFour is enabled.
        if (key.equals(keyOne) || key.equals(keyThree) || key.equals(keyFive)) {
            setStringSummary(sharedPreferences, key);
        } else if (key.equals(keyFour)) {
            setKbpsSummary(sharedPreferences, key);
        } else if (key.equals(keyTen)
                || key.equals(keyTwo)
                || key.equals(keySix)
                || key.equals(keySeven)
                || key.equals(keyEight)
                || key.equals(keyNine)) {
            setBooleanSummary(sharedPreferences, key);
        }
        if (key.equals(keyThree)) {
            updateEnabledState(sharedPreferences);
        }
    }

    /**
     * A missing keyThree reads as the default string, so keyFour stays disabled. A stored value
     * equal to the default disables it, and any other value enables it.
     */
    public final void updateEnabledState(SharedPreferences sharedPreferences) {
        String defaultLanguage = getString(R.string.pref_startaudiobitrate_default);
        boolean enabled = !sharedPreferences.getString(keyThree, defaultLanguage).equals(defaultLanguage);
        Preference preference = (Preference) settingsFragment.findPreference(this.keyFour);
        preference.setEnabled(enabled);
    }

    /**
     * For example, a stored "32" shows "32 kbps", and an unset key shows " kbps".
     */
    public final void setKbpsSummary(SharedPreferences sharedPreferences, String key) {
        Preference updatePref = (Preference) settingsFragment.findPreference(key);
        // Set summary to be the user-description for the selected value
        updatePref.setSummary(sharedPreferences.getString(key, "") + " kbps");
    }

    public final void setBooleanSummary(SharedPreferences sharedPreferences,
                                   String key) {
        // An unset boolean reads as true, so it shows the enabled label.
        Preference preference = (Preference) settingsFragment.findPreference(key);
        boolean sharePrefStatus = sharedPreferences.getBoolean(key, true);
        preference.setSummary(sharePrefStatus ? getString(R.string.pref_value_enabled) : getString(R.string.pref_value_disabled));

    }

    public final void setStringSummary(SharedPreferences sharedPreferences,
                                  String key) {
        // Shows the stored string as it is; a missing key gives an empty summary.
        Preference preference = (Preference) settingsFragment.findPreference(key);
        preference.setSummary(sharedPreferences.getString(key, ""));
    }
}
