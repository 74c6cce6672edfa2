package com.alvinix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;

import app.contacts.SettingsFragment;

/**
 * Shows the settings fragment and keeps summaries and enable states in step with stored values.
 */
public class SettingsActivity extends Activity
    implements SharedPreferences.OnSharedPreferenceChangeListener {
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
  public SettingsFragment settingsFragment;
  public String statusKey;
  public String statsKey;
  public String logsKey;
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

    // Keys come from string resources. Several ids match those in PreferencesActivity, so both
    // screens use the same key strings for those entries.
    notifyOnJoinKey = getString(2131953131);
    notifyOnLeaveKey = getString(2131953094);
    vibrateKey = getString(2131952984);
    nameKey = getString(2131953087);
    emailKey = getString(2131953034);
    soundKey = getString(2131952988);
    serverUrlKey = getString(2131953060);
    maxBitrateKey = getString(2131953064);
    deviceNameKey = getString(2131953135);
    autoAnswerKey = getString(2131953042);
    echoCancelKey = getString(2131952992);
    noiseSuppressKey = getString(2131953030);
    codecKey = getString(2131953104);
    audioBitrateKey = getString(2131953108);
    themeKey = getString(2131952979);
    vibrateOnMessageKey = getString(2131953073);
    showPreviewKey = getString(2131952975);
    muteOnStartKey = getString(2131953077);
    hdModeKey = getString(2131953008);
    saveCallLogKey = getString(2131953012);
    dualCameraKey = getString(2131953016);
    autoRotateKey = getString(2131953026);
    qualityListKey = getString(2131953098);
    advancedEnabledKey = getString(2131953023);
    advRingKey = getString(2131953080);
    advPortKey = getString(2131953052);
    advHostKey = getString(2131953056);
    advSecureKey = getString(2131953000);
    advTurnKey = getString(2131953069);
    advProxyKey = getString(2131952996);
    statusKey = getString(2131953091);
    statsKey = getString(2131953020);
    logsKey = getString(2131953123);

    // Created here because onResume and onPause dereference it.
    settingsFragment = new SettingsFragment(0);
    getFragmentManager().beginTransaction()
        .replace(android.R.id.content, settingsFragment)
        .commit();
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Pairs with the registration in onResume, so no change callbacks arrive while the screen is
    // paused.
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

    setBooleanSummary(sharedPreferences, notifyOnJoinKey);
    setBooleanSummary(sharedPreferences, notifyOnLeaveKey);
    setBooleanSummary(sharedPreferences, vibrateKey);
    setStringSummary(sharedPreferences, nameKey);
    setStringSummary(sharedPreferences, emailKey);
    setBooleanSummary(sharedPreferences, soundKey);
    setStringSummary(sharedPreferences, serverUrlKey);
    setBitrateSummary(sharedPreferences, maxBitrateKey);
    // Runs after the server URL summary. The max bitrate preference depends on the server URL
    // value.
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
    ListPreference qualityPref =
        (ListPreference) settingsFragment.findPreference(qualityListKey);
    // Shows the entry label, not the stored value. ListPreference.getEntry returns null when the
    // stored value matches no entry.
    qualityPref.setSummary(qualityPref.getEntry());
    setBooleanSummary(sharedPreferences, advancedEnabledKey);
    setBooleanSummary(sharedPreferences, advRingKey);
    setStringSummary(sharedPreferences, advPortKey);
    setStringSummary(sharedPreferences, advHostKey);
    setStringSummary(sharedPreferences, advSecureKey);
    setBooleanSummary(sharedPreferences, advTurnKey);
    setStringSummary(sharedPreferences, advProxyKey);
    // Runs after all advanced summaries are set, so the enable state is applied to every advanced
    // entry.
    setAdvancedPreferencesEnabled(sharedPreferences);
    setStringSummary(sharedPreferences, statusKey);
    setBooleanSummary(sharedPreferences, statsKey);
    setBooleanSummary(sharedPreferences, logsKey);
  }

  /**
   * An unset key reads as true, so the six advanced preferences start enabled.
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
   * The max bitrate preference is enabled only when the server URL differs from the placeholder. A
   * missing URL returns the placeholder and disables it.
   */
  public final void updateDisplayNameEnabled(SharedPreferences sharedPreferences) {
    Preference pref = settingsFragment.findPreference(maxBitrateKey);
    String placeHolder = getString(2131953058);
    String currentValue =
        sharedPreferences.getString(serverUrlKey, placeHolder);
    if (currentValue.equals(placeHolder)) {
      pref.setEnabled(false);
    } else {
      pref.setEnabled(true);
    }
  }

  /**
   * The audio bitrate preference is enabled only when the codec differs from the placeholder. A
   * missing codec disables it.
   */
  public final void updateOutputBitrateEnabled(SharedPreferences sharedPreferences) {
    Preference pref = settingsFragment.findPreference(audioBitrateKey);
    String placeHolder = getString(2131953102);
    String currentValue =
        sharedPreferences.getString(codecKey, placeHolder);
    if (currentValue.equals(placeHolder)) {
      pref.setEnabled(false);
    } else {
      pref.setEnabled(true);
    }
  }

  public final void setStringSummary(SharedPreferences sharedPreferences, String key) {
    Preference pref = settingsFragment.findPreference(key);
    pref.setSummary(sharedPreferences.getString(key, ""));
  }

  /**
   * An unset key reads as true, matching the default used by setAdvancedPreferencesEnabled.
   */
  public final void setBooleanSummary(SharedPreferences sharedPreferences, String key) {
    Preference pref = settingsFragment.findPreference(key);
    boolean enabled = sharedPreferences.getBoolean(key, true);
    pref.setSummary(enabled ? getString(2131953127) : getString(2131953126));
  }

  public final void setBitrateSummary(SharedPreferences sharedPreferences, String key) {
    Preference pref = settingsFragment.findPreference(key);
    String valueString = sharedPreferences.getString(key, "");
    // For example "64" becomes "64 kbps". A missing key gives " kbps".
    pref.setSummary(valueString + " kbps");
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Each key matches exactly one summary branch. Enable-state updates follow in separate checks,
    // because some keys need both.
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
      setBooleanSummary(sharedPreferences, key);
    } else if (key.equals(statusKey) ||
        key.equals(advPortKey) ||
        key.equals(advHostKey) ||
        key.equals(advSecureKey) ||
        key.equals(advProxyKey)) {
      setStringSummary(sharedPreferences, key);
    } else if (key.equals(qualityListKey)) {
      // List summaries use the entry label, the same as in onResume.
      Preference pref = settingsFragment.findPreference(key);
      ListPreference listPref = (ListPreference) pref;
      pref.setSummary(listPref.getEntry());
    }
    // Kept outside the chain so a URL change refreshes both its summary and the bitrate enable
    // state.
    if (key.equals(serverUrlKey)) {
      updateDisplayNameEnabled(sharedPreferences);
    }
    if (key.equals(codecKey)) {
      updateOutputBitrateEnabled(sharedPreferences);
    }
    // Toggling advanced mode re-applies the enable state to all six advanced preferences.
    if (key.equals(advancedEnabledKey)) {
      setAdvancedPreferencesEnabled(sharedPreferences);
    }
  }
}
