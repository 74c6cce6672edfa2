/*
 * Shows a preference screen and keeps each preference's summary in step with its stored value. It
 * also keeps the enabled state of three dependent preferences in step. Keys are read from string
 * resources in onCreate, summaries are filled in onResume and refreshed in
 * onSharedPreferenceChanged, and the change listener is registered only between onResume and
 * onPause. A dependent preference is enabled only while its controlling value differs from a
 * default placeholder string.
 */
package com.alvinix;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import prefs.PreferencesFragment;
import com.normevex.jiochatapp.R;

public class PreferencesActivity extends PreferenceActivity implements
    SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Preference keys loaded from string resources in onCreate. Each is passed to findPreference, so
   * it must match a preference on the fragment's screen.
   */
  public String serverHostKey;
  public String serverPortKey;
  public String usernameKey;
  public String audioCodecKey;
  public String videoCodecKey;
  public String videoResolutionKey;
  public String videoBitrateKey;
  public String serverAddressKey;
  public String proxyHostKey;
  public String proxyPortKey;
  public String notificationsEnabledKey;
  /**
   * Fragment holding the preference screen. Its shared preferences are the ones read and watched
   * here.
   */
  public PreferencesFragment preferenceFragment;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    serverHostKey = getString(R.string.more_kurentosettings_key);
    serverPortKey = getString(R.string.pref_kurentosettings_key);
    usernameKey = getString(R.string.more_server_url);
    audioCodecKey = getString(R.string.pref_resolution_key);
    videoCodecKey = getString(R.string.pref_fps_key);
    videoResolutionKey = getString(R.string.pref_maxvideobitrate_key);
    videoBitrateKey = getString(R.string.pref_maxvideobitratevalue_key);
    serverAddressKey = getString(R.string.pref_videocodec_key);
    proxyHostKey = getString(R.string.pref_startaudiobitrate_key);
    proxyPortKey = getString(R.string.pref_startaudiobitratevalue_key);
    notificationsEnabledKey = getString(R.string.pref_kms_certificate_key);
    preferenceFragment = new PreferencesFragment(0);
    // Replaces the activity content with the fragment. onResume relies on the fragment's
    // preference screen being available by then.
    getFragmentManager().beginTransaction()
        .replace(android.R.id.content, preferenceFragment)
        .commit();
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Matches the registration in onResume. Changes made while paused are picked up by the full
    // refresh on the next resume.
    preferenceFragment.getPreferenceScreen().getSharedPreferences()
        .unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Setup preferences
    SharedPreferences sharedPreferences =
        preferenceFragment.getPreferenceScreen().getSharedPreferences();
    sharedPreferences.registerOnSharedPreferenceChangeListener(this);

    // Set summary to be the user-description for the selected value
    setStringSummary(sharedPreferences, serverHostKey);
    setStringSummary(sharedPreferences, serverPortKey);
    // Runs after the host summary, and decides from the host value whether the port preference can
    // be edited.
    updateServerPortEnabled(sharedPreferences);
    setStringSummary(sharedPreferences, usernameKey);
    setStringSummary(sharedPreferences, audioCodecKey);
    setStringSummary(sharedPreferences, videoCodecKey);
    setStringSummary(sharedPreferences, videoResolutionKey);
    setBitrateSummary(sharedPreferences, videoBitrateKey);
    updateVideoResolutionEnabled(sharedPreferences);
    setStringSummary(sharedPreferences, serverAddressKey);
    setStringSummary(sharedPreferences, proxyHostKey);
    setBitrateSummary(sharedPreferences, proxyPortKey);
    updateProxyPortEnabled(sharedPreferences);
    // A missing value counts as enabled.
    boolean notificationsEnabled =
        sharedPreferences.getBoolean(notificationsEnabledKey, true);
    Preference notificationsEnabledPref =
        preferenceFragment.findPreference(notificationsEnabledKey);
    int textResId = notificationsEnabled ? R.string.pref_value_enabled : R.string.pref_value_disabled;
    String text = getString(textResId);
    notificationsEnabledPref.setSummary(text);
  }

  /**
   * Disables the serverPortKey preference while the serverHostKey value equals the server_decided
   * string. That string is also the default read when the host is unset, so an unset host keeps
   * the port disabled.
   */
  public final void updateServerPortEnabled(SharedPreferences sharedPreferences) {
    Preference pref = preferenceFragment.findPreference(serverPortKey);
    String placeHolder = getString(R.string.server_decided);
    String currentValue =
        sharedPreferences.getString(serverHostKey, placeHolder);
    if (currentValue.equals(placeHolder)) {
      pref.setEnabled(false);
    } else {
      pref.setEnabled(true);
    }
  }

  /**
   * Same rule: the videoBitrateKey preference is enabled only while the videoResolutionKey value
   * differs from the max video bitrate default string.
   */
  public final void updateVideoResolutionEnabled(SharedPreferences sharedPreferences) {
    Preference pref = preferenceFragment.findPreference(videoBitrateKey);
    String placeHolder = getString(R.string.pref_maxvideobitrate_default);
    String currentValue =
        sharedPreferences.getString(videoResolutionKey, placeHolder);
    if (currentValue.equals(placeHolder)) {
      pref.setEnabled(false);
    } else {
      pref.setEnabled(true);
    }
  }

  /**
   * Same rule for proxyPortKey, controlled by proxyHostKey and the start audio bitrate default
   * string.
   */
  public final void updateProxyPortEnabled(SharedPreferences sharedPreferences) {
    Preference pref = preferenceFragment.findPreference(proxyPortKey);
    String placeHolder = getString(R.string.pref_startaudiobitrate_default);
    String currentValue =
        sharedPreferences.getString(proxyHostKey, placeHolder);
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
    Preference pref = preferenceFragment.findPreference(key);
    pref.setSummary(sharedPreferences.getString(key, ""));
  }

  /**
   * Appends the unit, so a stored 1700 shows as "1700 kbps" and an unset key shows " kbps".
   */
  public final void setBitrateSummary(SharedPreferences sharedPreferences, String key) {
    Preference pref = preferenceFragment.findPreference(key);
    String valueString = sharedPreferences.getString(key, "");
    pref.setSummary(valueString + " kbps");
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // serverHostKey is not in the chain below, so its summary and the port's enabled state are
    // updated only here.
    if (key.equals(serverHostKey)) {
      setStringSummary(sharedPreferences, key);
      updateServerPortEnabled(sharedPreferences);
    }
    // Text keys take the stored string as summary. The else-if chain gives each key at most one
    // summary update.
    if (key.equals(usernameKey)
        || key.equals(serverPortKey)
        || key.equals(audioCodecKey)
        || key.equals(videoCodecKey)
        || key.equals(videoResolutionKey)
        || key.equals(serverAddressKey)
        || key.equals(proxyHostKey)) {
      setStringSummary(sharedPreferences, key);
    } else if (key.equals(videoBitrateKey) || key.equals(proxyPortKey)) {
      setBitrateSummary(sharedPreferences, key);
    } else if (key.equals(notificationsEnabledKey)) {
      boolean notificationsEnabled = sharedPreferences.getBoolean(key, true);
      Preference notificationsEnabledPref = preferenceFragment.findPreference(key);
      int textResId = notificationsEnabled ? R.string.pref_value_enabled : R.string.pref_value_disabled;
      String text = getString(textResId);
      notificationsEnabledPref.setSummary(text);
    }
    // Controlling keys re-check their dependent preference after their own summary has been
    // updated.
    if (key.equals(videoResolutionKey)) {
      updateVideoResolutionEnabled(sharedPreferences);
    }
    if (key.equals(proxyHostKey)) {
      updateProxyPortEnabled(sharedPreferences);
    }
  }
}
