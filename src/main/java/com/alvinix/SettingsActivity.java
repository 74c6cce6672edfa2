/*
 * Shows the settings preference screen and keeps each preference's summary in step with its stored
 * value. The summary is formatted by key as plain text, a kbps value or enabled/disabled, and one
 * list preference shows its entry label. Keys come from string resources in onCreate. Every
 * summary is filled in onResume, and onSharedPreferenceChanged refreshes only the changed key; the
 * listener is registered only while the activity is resumed. Two preferences are enabled only
 * while their controlling value differs from a default placeholder, and a group of six follows one
 * boolean switch.
 */
package com.alvinix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;

import app.contacts.SettingsFragment;
import com.normevex.jiochatapp.R;

public class SettingsActivity extends Activity
    implements SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Preference keys loaded from string resources in onCreate. Each is passed to findPreference and
   * the result is used directly, so each key must match a preference on the fragment's screen.
   */
  public String nameKey;
  public String emailKey;
  public String serverUrlKey;
  public String deviceNameKey;
  public String codecKey;
  public String audioBitrateKey;
  public String themeKey;
  public String hdModeKey;
  public String saveCallLogKey;
  public String dualCameraKey;
  public String autoRotateKey;
  public String qualityListKey;
  /**
   * Fragment holding the preference screen whose shared preferences are read and watched.
   */
  public SettingsFragment settingsFragment;
  public String statusKey;
  public String statsKey;
  public String logsKey;
  /**
   * Boolean key whose value enables or disables the six adv keys declared after it.
   */
  public String advancedEnabledKey;
  public String advRingKey;
  public String advPortKey;
  public String advHostKey;
  public String advSecureKey;
  public String advTurnKey;
  public String advProxyKey;
  public String maxBitrateKey;
  public String notifyOnJoinKey;
  public String notifyOnLeaveKey;
  public String vibrateKey;
  public String soundKey;
  public String autoAnswerKey;
  public String echoCancelKey;
  public String noiseSuppressKey;
  public String muteOnStartKey;
  public String vibrateOnMessageKey;
  public String showPreviewKey;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    notifyOnJoinKey = getString(R.string.pref_videocall_key);
    notifyOnLeaveKey = getString(R.string.pref_screencapture_key);
    vibrateKey = getString(R.string.pref_camera2_key);
    nameKey = getString(R.string.pref_resolution_key);
    emailKey = getString(R.string.pref_fps_key);
    soundKey = getString(R.string.pref_capturequalityslider_key);
    serverUrlKey = getString(R.string.pref_maxvideobitrate_key);
    maxBitrateKey = getString(R.string.pref_maxvideobitratevalue_key);
    deviceNameKey = getString(R.string.pref_videocodec_key);
    autoAnswerKey = getString(R.string.pref_hwcodec_key);
    echoCancelKey = getString(R.string.pref_capturetotexture_key);
    noiseSuppressKey = getString(R.string.pref_flexfec_key);
    codecKey = getString(R.string.pref_startaudiobitrate_key);
    audioBitrateKey = getString(R.string.pref_startaudiobitratevalue_key);
    themeKey = getString(R.string.pref_audiocodec_key);
    vibrateOnMessageKey = getString(R.string.pref_noaudioprocessing_key);
    showPreviewKey = getString(R.string.pref_aecdump_key);
    muteOnStartKey = getString(R.string.pref_opensles_key);
    hdModeKey = getString(R.string.pref_disable_built_in_aec_key);
    saveCallLogKey = getString(R.string.pref_disable_built_in_agc_key);
    dualCameraKey = getString(R.string.pref_disable_built_in_ns_key);
    autoRotateKey = getString(R.string.pref_enable_level_control_key);
    qualityListKey = getString(R.string.pref_speakerphone_key);
    advancedEnabledKey = getString(R.string.pref_enable_datachannel_key);
    advRingKey = getString(R.string.pref_ordered_key);
    advPortKey = getString(R.string.pref_max_retransmit_time_ms_key);
    advHostKey = getString(R.string.pref_max_retransmits_key);
    advSecureKey = getString(R.string.pref_data_protocol_key);
    advTurnKey = getString(R.string.pref_negotiated_key);
    advProxyKey = getString(R.string.pref_data_id_key);
    statusKey = getString(R.string.pref_room_server_url_key);
    statsKey = getString(R.string.pref_displayhud_key);
    logsKey = getString(R.string.pref_tracing_key);

    // Replaces the activity content with the fragment. The preference screen read in onResume and
    // onPause comes from it.
    settingsFragment = new SettingsFragment(0);
    getFragmentManager().beginTransaction()
        .replace(android.R.id.content, settingsFragment)
        .commit();
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Matches the registration in onResume. Changes made while paused are covered by the full
    // refresh on the next resume.
    settingsFragment.getPreferenceScreen().getSharedPreferences()
        .unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Setup preferences
    SharedPreferences sharedPreferences =
        settingsFragment.getPreferenceScreen().getSharedPreferences();
    sharedPreferences.registerOnSharedPreferenceChangeListener(this);

    // Each key is summarised in its own format: booleans as enabled or disabled, text as stored,
    // bitrates with kbps. The enable checks run right after the keys they read.
    setBooleanSummary(sharedPreferences, notifyOnJoinKey);
    setBooleanSummary(sharedPreferences, notifyOnLeaveKey);
    setBooleanSummary(sharedPreferences, vibrateKey);
    setStringSummary(sharedPreferences, nameKey);
    setStringSummary(sharedPreferences, emailKey);
    setBooleanSummary(sharedPreferences, soundKey);
    setStringSummary(sharedPreferences, serverUrlKey);
    setBitrateSummary(sharedPreferences, maxBitrateKey);
    updateDisplayNameEnabled(sharedPreferences);
    setStringSummary(sharedPreferences, deviceNameKey);
    setBooleanSummary(sharedPreferences, autoAnswerKey);
    setBooleanSummary(sharedPreferences, echoCancelKey);
    setBooleanSummary(sharedPreferences, noiseSuppressKey);
    setStringSummary(sharedPreferences, codecKey);
    setBitrateSummary(sharedPreferences, audioBitrateKey);
    updateOutputBitrateEnabled(sharedPreferences);
    setStringSummary(sharedPreferences, themeKey);
    setBooleanSummary(sharedPreferences, vibrateOnMessageKey);
    setBooleanSummary(sharedPreferences, showPreviewKey);
    setBooleanSummary(sharedPreferences, muteOnStartKey);
    setBooleanSummary(sharedPreferences, hdModeKey);
    setBooleanSummary(sharedPreferences, saveCallLogKey);
    setBooleanSummary(sharedPreferences, dualCameraKey);
    setBooleanSummary(sharedPreferences, autoRotateKey);
    // The summary is the entry label for the current value, not the stored string.
    // ListPreference.getEntry gives null when no entry matches.
    ListPreference qualityPref =
        (ListPreference) settingsFragment.findPreference(qualityListKey);
    qualityPref.setSummary(qualityPref.getEntry());
    setBooleanSummary(sharedPreferences, advancedEnabledKey);
    setBooleanSummary(sharedPreferences, advRingKey);
    setStringSummary(sharedPreferences, advPortKey);
    setStringSummary(sharedPreferences, advHostKey);
    setStringSummary(sharedPreferences, advSecureKey);
    setBooleanSummary(sharedPreferences, advTurnKey);
    setStringSummary(sharedPreferences, advProxyKey);
    // Applied after the six adv summaries, from the advancedEnabledKey value.
    setAdvancedPreferencesEnabled(sharedPreferences);
    setStringSummary(sharedPreferences, statusKey);
    setBooleanSummary(sharedPreferences, statsKey);
    setBooleanSummary(sharedPreferences, logsKey);
  }

  /**
   * Enables or disables all six adv preferences together. A missing value counts as true, so they
   * start enabled.
   */
  public final void setAdvancedPreferencesEnabled(SharedPreferences sharedPreferences) {
    boolean enabled = sharedPreferences.getBoolean(advancedEnabledKey, true);
    settingsFragment.findPreference(advRingKey).setEnabled(enabled);
    settingsFragment.findPreference(advPortKey).setEnabled(enabled);
    settingsFragment.findPreference(advHostKey).setEnabled(enabled);
    settingsFragment.findPreference(advSecureKey).setEnabled(enabled);
    settingsFragment.findPreference(advTurnKey).setEnabled(enabled);
    settingsFragment.findPreference(advProxyKey).setEnabled(enabled);
  }

  /**
   * Enables the maxBitrateKey preference only while the serverUrlKey value differs from the max
   * video bitrate default string. An unset value reads as that default and keeps the preference
   * disabled.
   */
  public final void updateDisplayNameEnabled(SharedPreferences sharedPreferences) {
    Preference pref = settingsFragment.findPreference(maxBitrateKey);
    String placeHolder = getString(R.string.pref_maxvideobitrate_default);
    String currentValue =
        sharedPreferences.getString(serverUrlKey, placeHolder);
    if (currentValue.equals(placeHolder)) {
      pref.setEnabled(false);
    } else {
      pref.setEnabled(true);
    }
  }

  /**
   * Same rule for audioBitrateKey, controlled by codecKey and the start audio bitrate default
   * string.
   */
  public final void updateOutputBitrateEnabled(SharedPreferences sharedPreferences) {
    Preference pref = settingsFragment.findPreference(audioBitrateKey);
    String placeHolder = getString(R.string.pref_startaudiobitrate_default);
    String currentValue =
        sharedPreferences.getString(codecKey, placeHolder);
    if (currentValue.equals(placeHolder)) {
      pref.setEnabled(false);
    } else {
      pref.setEnabled(true);
    }
  }

  /**
   * An unset key shows an empty summary.
   */
  public final void setStringSummary(SharedPreferences sharedPreferences, String key) {
    Preference pref = settingsFragment.findPreference(key);
    pref.setSummary(sharedPreferences.getString(key, ""));
  }

  /**
   * Defaults to true, so a boolean that was never stored shows as enabled.
   */
  public final void setBooleanSummary(SharedPreferences sharedPreferences, String key) {
    Preference pref = settingsFragment.findPreference(key);
    boolean enabled = sharedPreferences.getBoolean(key, true);
    pref.setSummary(enabled ? getString(R.string.pref_value_enabled) : getString(R.string.pref_value_disabled));
  }

  /**
   * Appends the unit, so a stored 500 shows as "500 kbps" and an unset key shows " kbps".
   */
  public final void setBitrateSummary(SharedPreferences sharedPreferences, String key) {
    Preference pref = settingsFragment.findPreference(key);
    String valueString = sharedPreferences.getString(key, "");
    pref.setSummary(valueString + " kbps");
  }

  /**
   * The else-if chain matches each key to at most one summary format. The checks after it then
   * update dependents of controlling keys. A key found in no list changes nothing.
   */
  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    if (key.equals(nameKey) || key.equals(emailKey) ||
      key.equals(serverUrlKey) ||
        key.equals(deviceNameKey)
        || key.equals(codecKey)
        || key.equals(themeKey)) {
      setStringSummary(sharedPreferences, key);
    } else if (key.equals(maxBitrateKey)
        || key.equals(audioBitrateKey)) {
      setBitrateSummary(sharedPreferences, key);
    } else if (key.equals(notifyOnJoinKey) ||
        key.equals(notifyOnLeaveKey) ||
        key.equals(vibrateKey) ||
        key.equals(logsKey) ||
        key.equals(soundKey) ||
        key.equals(autoAnswerKey) ||
        key.equals(echoCancelKey) ||
        key.equals(noiseSuppressKey) ||
        key.equals(vibrateOnMessageKey) ||
        key.equals(showPreviewKey) ||
        key.equals(muteOnStartKey) ||
        key.equals(hdModeKey) ||
        key.equals(saveCallLogKey) ||
        key.equals(dualCameraKey) ||
        key.equals(autoRotateKey) ||
        key.equals(statsKey) ||
        key.equals(advancedEnabledKey) ||
        key.equals(advRingKey) ||
        key.equals(advTurnKey)) {
      // Boolean keys. This list has to match the setBooleanSummary calls in onResume, or a changed
      // value would leave its summary stale.
      setBooleanSummary(sharedPreferences, key);
    } else if (key.equals(statusKey) ||
        key.equals(advPortKey) ||
        key.equals(advHostKey) ||
        key.equals(advSecureKey) ||
        key.equals(advProxyKey)) {
      // The status key and the text keys of the adv group get the same plain-text summary as the
      // first branch.
      setStringSummary(sharedPreferences, key);
    } else if (key.equals(qualityListKey)) {
      // The list preference is read back so its summary shows the label of the newly selected
      // entry.
      Preference pref = settingsFragment.findPreference(key);
      ListPreference listPref = (ListPreference) pref;
      pref.setSummary(listPref.getEntry());
    }
    // Checked after the summary chain, so a controlling key updates both its own summary and its
    // dependent.
    if (key.equals(serverUrlKey)) {
      updateDisplayNameEnabled(sharedPreferences);
    }
    if (key.equals(codecKey)) {
      updateOutputBitrateEnabled(sharedPreferences);
    }
    // Changing the advanced switch enables or disables the whole adv group at once.
    if (key.equals(advancedEnabledKey)) {
      setAdvancedPreferencesEnabled(sharedPreferences);
    }
  }
}
