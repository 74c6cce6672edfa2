/*
 * Alerts the user to a news item with the default notification sound and a short vibration, gated
 * by ringer mode, notification permission, stored flags and a do-not-disturb window. The
 * constructor resolves the ringtone, vibrator and audio manager once and reads the sync flag.
 * onNewsReceived checks the device state and calls playRingtone, which checks user settings and
 * quiet hours and then plays a sound, vibrates through vibrate2, or both. The system objects are
 * held as Object fields and cast at each use.
 */
package app.session;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import androidx.core.app.NotificationManagerCompat;
import settings.ServiceSettings;

import java.util.Calendar;


/**
 * Plays the news alert sound and vibration. (The shrinker had merged the HTTP library's exchange
 * code into this class; nothing called it and it is left out.)
 */
public final class NewsAlertPlayer
{
	public Cloneable vibratePattern;
	public Object audioManager;
	public Object settings;
	public Object ringtone;
	public Object vibrator;

	public boolean soundEnabled;
	public boolean syncCompleted;

	public NewsAlertPlayer(Context context, ServiceSettings settings)
	{
		// Vibrator pattern: wait 1 ms, then vibrate for 500 ms.
		vibratePattern = new long[] {1, 500};
		soundEnabled = true;
		syncCompleted = true;

		Uri alert = null;
		try {
			alert = RingtoneManager.getActualDefaultRingtoneUri(context.getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);
		} catch (Exception ignored) {
			alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		}

		// May be null. The sound path in playRingtone then throws at isPlaying, and its catch
		// swallows the exception, so that alert neither plays nor vibrates.
		ringtone = RingtoneManager.getRingtone(context, alert);
		if (ringtone != null) {
			try {
				AudioAttributes.Builder builder = new AudioAttributes.Builder();
				builder.setUsage(AudioAttributes.USAGE_NOTIFICATION);

				((Ringtone)ringtone).setAudioAttributes(builder.build());
			} catch (Exception ignored) {
			}
		}
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		this.settings = settings;
		// Overwrites the true set above; no sound plays until the stored IS_SYNC_COMPLETED flag is
		// true.
		syncCompleted = ((ServiceSettings)this.settings).getBoolean("IS_SYNC_COMPLETED", false);
	}

	public final void onNewsReceived(Context context) {
		// Stays false if the check throws, which suppresses the sound.
		boolean enabledNotification = false;
		try {
			enabledNotification = NotificationManagerCompat.from(context).areNotificationsEnabled();
		} catch (Exception e) {
			e.toString();
		}
		try {
			int audioMode = ((AudioManager)audioManager).getRingerMode();
			// Only silent mode returns here. Vibrate mode reaches playRingtone, where the
			// normal-mode test fails, so only vibrate2 runs.
			if (audioMode == AudioManager.RINGER_MODE_SILENT) {
				return;
			}

			if (soundEnabled && syncCompleted && enabledNotification) {
				playRingtone();
			}
		} catch (Exception e) {
		}
	}

	public final boolean isQuietHours() {
		if (((ServiceSettings)settings).getDndInterval() > 0) {
			Calendar now = Calendar.getInstance();
			now.setTimeInMillis(System.currentTimeMillis());
			int hours = now.get(Calendar.HOUR_OF_DAY);

			// Example with start 22 and interval 8: hour 23 passes this test. Hour 3 fails it but
			// passes the wrap test below, since 27 lies in 22 to 29.
			if (hours >= ((ServiceSettings)settings).getDndStart() &&
					hours < (((ServiceSettings)settings).getDndStart() + ((ServiceSettings)settings).getDndInterval())) {
				return true;
			}
			// The quiet period may run past midnight.
			if (((int)(((ServiceSettings)settings).getDndStart() + ((ServiceSettings)settings).getDndInterval()) > 24)
					&& (hours + 24 >= ((ServiceSettings)settings).getDndStart() && (hours + 24) <
					(((ServiceSettings)settings).getDndStart() + ((ServiceSettings)settings).getDndInterval()))) {
				return true;
			}

		}
		return false;
	}

	public final void playRingtone() {
		try {
			boolean canPlay = ((ServiceSettings)settings).getBoolean(
					"NEWS_ALERT_SOUND", true) && !isQuietHours() &&
					((AudioManager)audioManager).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
			if (canPlay) {
				if (!((Ringtone)ringtone).isPlaying()) {
					// Skips both sound and vibration during a phone call.
					if (audioManager == null || ((AudioManager)audioManager).getMode() != AudioManager.MODE_IN_CALL) {
						try {
							AudioAttributes.Builder builder = new AudioAttributes.Builder();
							builder.setUsage(AudioAttributes.USAGE_NOTIFICATION);
							((Ringtone)ringtone).setAudioAttributes(builder.build());
						} catch (Exception ignored) {
						}
						vibrate2();
						((Ringtone)ringtone).play();
					}
				}
			} else {
				vibrate2();
			}
		} catch (Exception e) {
		}
	}

	public final void vibrate2() {
		boolean canPlay = ((ServiceSettings)settings).getBoolean("NEWS_ALERT_SHAKE", true) && !isQuietHours();
		// Repeat index -1 plays the pattern once.
		if (canPlay) {
			((Vibrator) vibrator).vibrate((long[])vibratePattern, -1);
		}
	}
}
