package app.session;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import androidx.appcompat.widget.t_2;
import androidx.core.app.NotificationManagerCompat;
import http.HttpCodec;
import settings.ServiceSettings;
import stream.SourceAdapter;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.j0_2;
import okhttp3.k0_2;
import okhttp3.m0_2;
import okhttp3.internal.connection.d_2;
import okhttp3.internal.connection.e_2;
import okhttp3.internal.connection.i_2;
import okhttp3.internal.connection.k_2;
import okhttp3.internal.http2.ConnectionShutdownException;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

/**
 * Plays the news alert sound and vibration. As an HTTP exchange, vibratePattern holds an i_2,
 * audioManager an HttpCodec and ringtone an e_2.
 */
public final class NewsAlertPlayer
{
	// The fields are shared: the alert player and the HTTP exchange methods use them with different types.
	public Cloneable vibratePattern;
	public Object audioManager;
	public Object settings;
	public Object ringtone;
	public Object vibrator;

	public boolean soundEnabled;
	public boolean syncCompleted;

	public NewsAlertPlayer(Context context, ServiceSettings settings)
	{
		// Waits 1 ms, then vibrates for 500 ms; vibrate2 passes -1 so the pattern runs once.
		vibratePattern = new long[] {1, 500};
		soundEnabled = true;
		syncCompleted = true;

		Uri alert = null;
		try {
			alert = RingtoneManager.getActualDefaultRingtoneUri(context.getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);
		} catch (Exception ignored) {
			// Falls back to the default notification URI if looking up the user's choice throws.
			alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		}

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
		// Sound stays off until the sync-completed setting is true; it defaults to false.
		syncCompleted = ((ServiceSettings)this.settings).getBoolean("IS_SYNC_COMPLETED", false);
	}

	/**
	 * The failure is recorded before the call is told, so the connection state is already updated
	 * when the call sees it.
	 */
	public final IOException finishExchange(boolean bodyCompleted, boolean requestDone, IOException e) {

		if(e!= null){
			trackFailure(e);
		}

		return  ((i_2)vibratePattern).i(this, requestDone, bodyCompleted, e);

	}

	/**
	 * Silent ringer mode returns at once, with no sound and no vibration. Notification status
	 * counts as disabled if it can't be read.
	 */
	public final void onNewsReceived(Context context) {
		boolean enabledNotification = false;
		try {
			enabledNotification = NotificationManagerCompat.from(context).areNotificationsEnabled();
		} catch (Exception e) {
			e.toString();
		}
		try {
			int audioMode = ((AudioManager)audioManager).getRingerMode();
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
		// An interval of zero or less never counts as quiet hours.
		if (((ServiceSettings)settings).getDndInterval() > 0) {
			Calendar now = Calendar.getInstance();
			now.setTimeInMillis(System.currentTimeMillis());
			int hours = now.get(Calendar.HOUR_OF_DAY);

			// Start and interval are in hours. With start 22 and interval 8, the end is 30: 23:00
			// matches here, and 03:00 matches below as 27.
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
			// Sound needs the preference, no quiet hours and normal ringer mode. Vibrate mode
			// falls to the else branch, which only vibrates.
			boolean canPlay = ((ServiceSettings)settings).getBoolean(
					"NEWS_ALERT_SOUND", true) && !isQuietHours() &&
					((AudioManager)audioManager).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
			if (canPlay) {
				// While the ringtone is already playing, neither sound nor vibration is repeated.
				if (!((Ringtone)ringtone).isPlaying()) {
					// During a call there is neither sound nor vibration.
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
				// Without sound, vibration still depends on its own preference and on quiet hours.
				vibrate2();
			}
		} catch (Exception e) {
		}
	}

	public final void vibrate2() {
		boolean canPlay = ((ServiceSettings)settings).getBoolean("NEWS_ALERT_SHAKE", true) && !isQuietHours();
		if (canPlay) {
			((Vibrator) vibrator).vibrate((long[])vibratePattern, -1);
		}
	}

	public final void writeRequestHeaders(t_2 request) throws IOException {

		try {
			((HttpCodec)audioManager).writeRequestHeaders(request);
		} catch (IOException e) {
			// The failure is recorded before the exception is rethrown.
			trackFailure(e);
			throw e;
		}
	}

	/**
	 * Sets syncCompleted, informs the e_2, then updates the connection's counters while holding
	 * its lock.
	 */
	public final void trackFailure(IOException e) {
		syncCompleted = true;
		((e_2)this.ringtone).c(e);

		k_2 connectionPool = ((HttpCodec)this.audioManager).getConnection();

		synchronized (connectionPool)
		{
			if (e instanceof StreamResetException)
			{
				StreamResetException streamResetException = (StreamResetException) e;
				if (streamResetException.errorCode == ErrorCode.REFUSED_STREAM)
				{
					// The first refused stream is tolerated; j and l change only from the second
					// refusal onwards.
					if (++connectionPool.n > 1)
					{
						connectionPool.j = true;
						connectionPool.l++;
					}
				}
				else if (streamResetException.errorCode != ErrorCode.CANCEL || !((i_2)this.vibratePattern).p)
				{
					connectionPool.j = true;
					connectionPool.l++;
				}
			}
			else if (connectionPool.g == null || e instanceof ConnectionShutdownException)
			{
				connectionPool.j = true;
				// k_2.d is called and l counted only while m is 0.
				if (connectionPool.m == 0)
				{
					k_2.d(((i_2)this.vibratePattern).a, connectionPool.b, e);
					++connectionPool.l;
				}
			}
		}

	}

	public final void noNewExchanges() {
	}

	public final m0_2 openResponseBody(k0_2 response) throws IOException {
		try {
			String contentType = response.c("Content-Type",null);
			long contentLength = ((HttpCodec)this.audioManager).reportedContentLength(response);
			// The raw source gets this object and the reported length.
			d_2 rawSource = new d_2(this, ((HttpCodec)this.audioManager).openResponseBodySource(response), contentLength);
			SourceAdapter source = new SourceAdapter(rawSource);
			return new okhttp3.m0_2(contentType, contentLength, source);
		} catch (IOException e) {
			trackFailure(e);
			throw e;
		}
	}

	public final j0_2 readResponseHeaders(boolean expectContinue) throws IOException {
		try {
			j0_2 result = ((HttpCodec)this.audioManager).readResponseHeaders(expectContinue);
			// A non-null result is tagged with this exchange; null is passed through unchanged.
			if (result != null) {
				result.m = this;
			}
			return result;
		} catch (IOException e) {
			trackFailure(e);
			throw e;
		}
	}

	/**
	 * Leaves every field null or false, so the exchange fields must be assigned before any
	 * exchange method runs.
	 */
	public NewsAlertPlayer() {}

}
