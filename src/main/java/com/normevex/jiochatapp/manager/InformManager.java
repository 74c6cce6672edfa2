/*
 * Plays the notification sound and vibration for incoming messages, gated by the ringer mode, the
 * system notification permission, user settings, a do-not-disturb hour window, the call state and
 * two on/off flags. The constructor loads the default notification ringtone, tags it as
 * notification audio (audio attributes from Lollipop on, a stream type before), reads the sync
 * flag from settings, and caches the vibrator and audio services. updateNotificationRingtone
 * repeats that ringtone setup after the system default changes. setTip and setSyncCompleted flip
 * the flags that inform checks before making any sound or vibration.
 */
package com.normevex.jiochatapp.manager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import androidx.core.app.NotificationManagerCompat;

import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;
import com.android.api.utils.lang.TimeUtils;
import settings.ServiceSettings;

public class InformManager {
    /**
     * Waits 1 ms, then vibrates for 500 ms; vibrateAlert passes -1 as the repeat index, so the
     * pattern plays once.
     */
    private long[] vibratePattern = { 1, 500 };
    private Ringtone ringtone;
    private Vibrator vibrator;
    private AudioManager audioManager;
    private ServiceSettings userSetting;
    private boolean tipEnabled = true;
    /**
     * Replaced in the constructor by the stored "IS_SYNC_COMPLETED" value, which defaults to
     * false, so alerts stay off until sync is reported.
     */
    private boolean syncCompleted = true;


    public InformManager(Context context, ServiceSettings userSetting) {
        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        ringtone = RingtoneManager.getRingtone(context, notificationUri);
        if (ringtone != null) {
            if (SDKVersionUtil.hasLollipop()) {
                AudioAttributes.Builder builder = new AudioAttributes.Builder();
                builder.setUsage(AudioAttributes.USAGE_NOTIFICATION);
                ringtone.setAudioAttributes(builder.build());
            } else {
                ringtone.setStreamType(AudioManager.STREAM_NOTIFICATION);
            }
        }
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.userSetting = userSetting;
        this.syncCompleted = userSetting.getBoolean("IS_SYNC_COMPLETED", false);
    }

    /**
     * If no ringtone resolves, the field becomes null and the old ringtone is dropped.
     */
    public void updateNotificationRingtone(Context context) {
        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        ringtone = RingtoneManager.getRingtone(context, notificationUri);
        if (ringtone != null) {
            if (SDKVersionUtil.hasLollipop()) {
                AudioAttributes.Builder builder = new AudioAttributes.Builder();
                builder.setUsage(AudioAttributes.USAGE_NOTIFICATION);
                ringtone.setAudioAttributes(builder.build());
            } else {
                ringtone.setStreamType(AudioManager.STREAM_NOTIFICATION);
            }
        }
    }

    public boolean isCallActive() {
        // Only MODE_IN_CALL counts as a call; a missing audio service reports no call.
        return audioManager != null
                && audioManager.getMode() == AudioManager.MODE_IN_CALL;
    }

    public void setTip(boolean enabled) {
        tipEnabled = enabled;
    }

    public void inform(Context context) {
        // Stays false if the permission query throws, and then inform neither plays sound nor
        // vibrates.
        boolean bSystemPermissionOn = false;
        try {
            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
            bSystemPermissionOn = managerCompat.areNotificationsEnabled();
        } catch (Exception e) {
            FinLog.e(e.toString());
        }
        try {
            // Silent ringer mode ends the alert before any setting is read.
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                return;
            }
            boolean playSound = false;
            if (tipEnabled && syncCompleted && bSystemPermissionOn) {
                if (userSetting.getBoolean("NEWS_ALERT_SOUND", true) && !isInDndPeriod() && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    // If the tone is already playing or a call is active, nothing plays, but
                    // playSound is still set, so the vibrate-only fallback below is skipped as
                    // well.
                    if (!ringtone.isPlaying() && !isCallActive()) {
                        if (SDKVersionUtil.hasLollipop()) {
                            AudioAttributes.Builder builder = new AudioAttributes.Builder();
                            builder.setUsage(AudioAttributes.USAGE_NOTIFICATION);
                            ringtone.setAudioAttributes(builder.build());
                        } else {
                            ringtone.setStreamType(AudioManager.STREAM_NOTIFICATION);
                        }
                        ringtone.play();
                        // Sound and vibration go together here; vibration still depends on the
                        // shake setting.
                        vibrateAlert();
                    }
                    playSound = true;
                }
                // Reached when sound is turned off, the DND window is active or the ringer is in
                // vibrate mode; vibrateAlert checks DND again, so inside the window nothing
                // happens at all.
                if (!playSound) {
                    vibrateAlert();
                }
            }
        } catch (Exception e) {
            FinLog.logException(e);
        }
    }

    private void vibrateAlert() {
        if (userSetting.getBoolean("NEWS_ALERT_SHAKE", true) && !isInDndPeriod()) {
            vibrator.vibrate(vibratePattern, -1);
        }
    }

    /**
     * The window runs from the start hour for the interval in hours and may cross midnight. With
     * start 22 and interval 8, dndEnd is 30: hour 23 passes the first test, hour 3 passes the
     * second (27 falls in 22..29), and hour 7 fails both (31 is not below 30).
     */
    private boolean isInDndPeriod() {
        boolean result = false;
        if (userSetting.getDndInterval() > 0) {
            int hour = TimeUtils.getCurrentTimeHour();
            // The cast truncates any fractional part of the sum.
            int dndEnd = (int) (userSetting.getDndStart() + userSetting.getDndInterval());
            if (hour < dndEnd && hour >= userSetting.getDndStart()) {
                result = true;
            } else if (dndEnd > 24 && hour + 24 < dndEnd
                    && hour + 24 >= userSetting.getDndStart()) {
                result = true;
            }
        }
        return result;
    }

    public void setSyncCompleted(boolean syncCompleted) {
        this.syncCompleted = syncCompleted;
    }
}
