/*
 * Plays ringtones and vibration through one process-wide instance that keeps a single MediaPlayer
 * slot shared by every play path. playDefaultRingtone, playCallRingtone and the executor task
 * behind playRingtone each release or replace the player in that slot before starting their own,
 * and stopPlay stops, releases and clears it along with the vibrator. createPlayer, stopPlay,
 * isPlaying and the task's run all lock the manager instance, so a background start cannot
 * interleave with a stop. Audio focus is requested and abandoned with the same listener object,
 * which is how AudioManager pairs the abandon with the request.
 */
package com.normevex.jiochatapp.manager;

import app.session.AudioFocusListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;

import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtmSoundManager {
    // The object of AudioManager
    public AudioManager audioManager;
    // The object of MediaPlayer
    MediaPlayer mediaPlayer;
    // The object of Vibrator
    private Vibrator vibrator;
    /**
     * Created lazily by getInstance without locking; it keeps the context from the first call for
     * the life of the process.
     */
    private static RtmSoundManager instance;
    private Context context;
    private Ringtone ringtone;
    /**
     * Only read in stopPlay; while true, stopPlay returns at once and leaves the player and
     * vibrator running.
     */
    boolean stopDisabled = false;
    /**
     * Built with this manager so focus changes can reach it; requireAudioFocus and
     * abandonAudioFocus pass this same object, which AudioManager needs to match the abandon to
     * the request.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);

    @SuppressWarnings("deprecation")
    private RtmSoundManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Once the instance exists, the context passed here is ignored, so system services and
     * resources always come from the first caller's context.
     */
    public static RtmSoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new RtmSoundManager(context);
        }
        return instance;
    }

    /**
     * Clears the shared slot only when the old player is playing or throws IllegalStateException
     * from isPlaying, then creates a fresh one from the raw resource. MediaPlayer.create returns
     * an already prepared player, or null when the resource cannot be prepared, so callers must
     * check the result before calling start.
     */
    final synchronized MediaPlayer createPlayer(int resId, boolean loopback) {
        boolean isPlayer = false;
        if (mediaPlayer != null)
            try {
                isPlayer = mediaPlayer.isPlaying();
            } catch (IllegalStateException exc) {
                // A player in an invalid state cannot be stopped, so it is released directly and
                // the slot emptied.
                if (mediaPlayer != null){
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        if (isPlayer) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            } catch (IllegalStateException e) {
                if (mediaPlayer != null)
                    mediaPlayer.release();
            } finally {
                // Runs even if stop threw, so the slot never keeps a released player.
                mediaPlayer = null;
            }
        }
        mediaPlayer = MediaPlayer.create(context, resId);
        if (mediaPlayer != null){
        mediaPlayer.setLooping(loopback);
        }
        return mediaPlayer;
    }

    /**
     * play default ringtone set in system.
     */
    public void playDefaultRingtone() {
        // Normal mode loops the user's default ringtone, vibrate mode starts the repeating
        // vibration, and any other mode does nothing.
        switch (audioManager.getRingerMode()) {

            // Silent mode plays nothing, so the ringer setting is respected.
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_NORMAL: {
                try {
                    Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context.getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
                    if (null == uri) {
                        // With no actual ringtone set, the settings alias URI is tried instead;
                        // create can still return null, which leaves the slot empty.
                        uri = Settings.System.DEFAULT_RINGTONE_URI;
                    }
                    // Releases the previous shared player before replacing it.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(context, uri);
                    if(mediaPlayer != null){
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                }
                } catch (Exception e) {
                    // Failures are only logged, so this method does not throw.
                    FinLog.logException(e);
                }

            }
            break;

            case AudioManager.RINGER_MODE_VIBRATE: {
                // true makes the vibration pattern repeat until stopPlay cancels it.
                vibrate(true);
            }
            break;
            default:
                break;

        }

    }

    /**
     * play ringtone by the resource id.
     *
     * @param resId The resource id.
     */
    public void playRingtone(int resId, boolean loopback, MediaPlayer.OnCompletionListener listener) {
        // Each call builds its own single-thread executor, so the caller returns before the player
        // exists; two quick calls run on separate threads and are ordered only by the manager lock
        // taken in the task.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new RingtonePlayTask(this, resId, loopback, listener));
    }

    /**
     * The call ringtone player, played on the voice call stream.
     */
    public void playCallRingtone(int resId, boolean loopback, MediaPlayer.OnCompletionListener listener) {
    	AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE); 
		// Communication mode is set before playback so the voice-call stream below is routed as it
		// is during a call.
		am.setMode(AudioManager.MODE_IN_COMMUNICATION); 
    	if (mediaPlayer != null) {
    		mediaPlayer.release();
    	}
    	mediaPlayer = new MediaPlayer();
    	 // Raw resources live inside the APK, so the player gets the file descriptor with its
    	 // start offset and length rather than a path.
    	 AssetFileDescriptor localAssetFileDescriptor = context.getResources().openRawResourceFd(resId);
    	 if(localAssetFileDescriptor==null){
    		 return ;
    	 }
    	 try {
    		 
			mediaPlayer.setDataSource(localAssetFileDescriptor.getFileDescriptor(),localAssetFileDescriptor.getStartOffset(), localAssetFileDescriptor.getLength());
			 // The stream type must be set before prepare for it to take effect.
			 mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
	    	 mediaPlayer.setLooping(loopback);
	    	 // The new player has not started yet, so this passes whenever a listener is given.
	    	 if (mediaPlayer != null && !mediaPlayer.isPlaying() && listener != null) {
	             mediaPlayer.setOnCompletionListener(listener);
	         }
	    	 mediaPlayer.prepare();
	    	 mediaPlayer.start();
		} catch (Exception e) {
			FinLog.logException(e);
		} finally {
			try {
				// MediaPlayer allows the descriptor to be closed once setDataSource has returned,
				// so it is closed here whether or not playback started.
				localAssetFileDescriptor.close();
			} catch (IOException e) {
				FinLog.logException(e);
			}
		}
    }

    /**
     * stop play ringtone.
     */
    @SuppressLint("NewApi")
	public synchronized void stopPlay() {
        if (stopDisabled) {
            return;
        }
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            // hasVibrator is only called on ICS and later; the other branch cancels without
            // asking.
            if (SDKVersionUtil.hasICS()) {
                if (vibrator != null && vibrator.hasVibrator()) {
                    vibrator.cancel();
                }
            } else {
                if (vibrator != null) {
                    vibrator.cancel();
                }
            }
        } catch (Exception e) {
            FinLog.logException(e);
        }
        // Cleared after the try, so even a failed stop leaves no stale player; the vibrate methods
        // fetch the vibrator again on their next call.
        mediaPlayer = null;
        vibrator = null;
    }

    /**
     * vibrate.
     *
     * @param isNewMsg true to repeat the vibration pattern.
     */
    public void vibrate(boolean isNewMsg) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // The pattern is 1000 ms off, then 1000 ms on; repeat 0 loops back to index 0 until
        // cancel, while -1 plays one second of silence and one of vibration once.
        long[] pattern = {1000, 1000};
        int repeat = (isNewMsg == true) ? 0 : -1;
        vibrator.vibrate(pattern, repeat);
    }

    /**
     * call vibrate.
     *
     * @param milliSeconds the duration of vibrate.
     */
    public void vibrate(long milliSeconds) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(milliSeconds);
    }

    /**
     * require audio focus.
     */
    public void requireAudioFocus() {
        // Transient gain on the music stream asks other players to pause only until
        // abandonAudioFocus is called.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * abandon audio focus.
     */
    public void abandonAudioFocus() {
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * whether is playing.
     *
     * @return whether playing.
     */
    public synchronized boolean isPlaying() {
        // Locked so it does not see the slot partway through createPlayer or stopPlay.
        return (mediaPlayer != null && mediaPlayer.isPlaying());
    }


    public void stopRingTone() {
        if (ringtone != null) {
            ringtone.stop();
        }
    }

    /** Plays a ringtone resource on the executor's thread, telling the listener when it ends. */
    static final class RingtonePlayTask implements Runnable {
        private final RtmSoundManager manager;
        private final int resId;
        private final boolean loopback;
        private final MediaPlayer.OnCompletionListener listener;

        RingtonePlayTask(RtmSoundManager manager, int resId, boolean loopback,
                MediaPlayer.OnCompletionListener listener) {
            this.manager = manager;
            this.resId = resId;
            this.loopback = loopback;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Holding the manager lock across create and start keeps stopPlay from releasing the
            // player between the two calls; createPlayer takes the same monitor again, which Java
            // allows.
            synchronized (manager) {
                MediaPlayer player = manager.createPlayer(resId, loopback);
                if (player != null) {
                    if (listener != null) {
                        player.setOnCompletionListener(listener);
                    }
                    player.start();
                }
            }
        }
    }
}
