/*
 * Static helpers that each wrap one platform call: reading two color resources with no theme,
 * listing every audio device, scheduling an exact wall-clock wakeup alarm that may fire while the
 * device idles, checking the media location permission, and setting up an Android Keystore key
 * spec. The last four methods share one builder: createMasterKeyBuilder starts a spec under the
 * alias "master_key" for encryption and decryption. The other three change a builder in place, so
 * they run after it is created and before it is built.
 */
package com.normevex.jiochatapp.ui.activitys.chat.mention;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.galsavik.jiogamessdk.R;

/**
 * Static wrappers around platform API calls.
 */
public abstract class ApiCompat {

  public static void doNothing() {}

  public static int getWhiteColor(Resources resources) {
    return resources.getColor(R.color.white, null);
  }

  public static int getDefaultColor(Resources resources) {
    return resources.getColor(R.color.water_blue_statusbar_bg, null);
  }

  public static AudioDeviceInfo[] getAudioDevices(AudioManager audioManager) {
    return audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
  }

  /**
   * RTC_WAKEUP reads scheduledTime as milliseconds since the epoch and wakes the device when the
   * alarm fires. The next method makes the identical call.
   */
  public static void scheduleExactAlarm(AlarmManager alarmManager, long scheduledTime, PendingIntent pendingIntent) {
    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduledTime, pendingIntent);
  }

  public static void scheduleExactAlarmWhileIdle(AlarmManager alarmManager, long scheduledTime, PendingIntent pendingIntent) {
    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduledTime, pendingIntent);
  }

  public static int checkMediaLocationPermission(Context context) {
    // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED rather than a boolean.
    return context.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION);
  }

  public static KeyGenParameterSpec.Builder createMasterKeyBuilder() {
    return new KeyGenParameterSpec.Builder("master_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
  }

  public static void setDefaultKeySize(KeyGenParameterSpec.Builder builder) {
    // The size is in bits.
    builder.setKeySize(256);
  }

  public static void applyBlockModes(KeyGenParameterSpec.Builder builder, String[] blockModes) {
    builder.setBlockModes(blockModes);
  }

  public static void applyEncryptionPaddings(KeyGenParameterSpec.Builder builder, String[] encryptionPaddings) {
    builder.setEncryptionPaddings(encryptionPaddings);
  }
}
