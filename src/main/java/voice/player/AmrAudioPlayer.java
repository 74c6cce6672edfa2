/*
 * Plays a locally stored AMR voice file by feeding it to a background AmrDecodeTask. play()
 * requests audio focus, starts the task, then reads the whole file on the calling thread into the
 * task's chunk queue and adds an empty chunk to mark the end, while the task decodes and writes to
 * an AudioTrack in parallel. stop() pauses by flagging the task, which saves the number of samples
 * played into position. resume() calls play() again, and the new task skips that many samples.
 * release(true) cancels the task and reports onStopped at once.
 */
package voice.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.almenex.voice.OpenCoreAmr;
import org.almenex.voice.PlayWith;

import app.core.RcsAppContext;
import phonetype.ScreenUtils;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;

public final class AmrAudioPlayer implements AudioPlayer {
    public final Context context;
    public final String filePath;
    // 0 idle, 1 paused, 2 playing
    public int state = 0;
    /**
     * Current decode task; set by play() and cleared by release(true), or by the task's own
     * onPostExecute when it is still the current one.
     */
    public AmrDecodeTask decodeTask = null;
    /**
     * Type 1 makes the listener treat this player as an AmrAudioPlayer when focus is lost.
     */
    public final AudioFocusListener audioFocusListener = new AudioFocusListener(this, 1);
    // samples already played, used to resume after a pause
    public int position;
    public PlaybackConfig config = null;
    public PlayerCallback callback = null;
    public final AudioManager audioManager;

    public AmrAudioPlayer(String filePath) {
        this.filePath = filePath;
        this.position = 0;
        this.context = RcsAppContext.instance.getContext();
        this.audioManager = (AudioManager) this.context.getSystemService("audio");
        // The USE_HANDSET preference picks the route: true sends playback to the phone receiver,
        // false or unset to the speaker. AmrDecodeTask maps the speaker to the music stream and
        // anything else to the voice call stream. Both routes use decoder mode 4.
        if (RcsAppContext.instance.getSettingsManager().getPreferences().getBoolean("USE_HANDSET", false)) {
            PlaybackConfig playbackConfig = new PlaybackConfig();
            this.config = playbackConfig;
            playbackConfig.output = PlayWith.PlayWithPhoneReceiver;
            playbackConfig.mode = 4;
            return;
        }
        PlaybackConfig playbackConfig2 = new PlaybackConfig();
        this.config = playbackConfig2;
        playbackConfig2.output = PlayWith.PlayWithSpeaker;
        playbackConfig2.mode = 4;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final void play() {
        // Music stream (3) with transient focus (2); the listener only abandons focus when it is
        // lost for good.
        this.audioManager.requestAudioFocus(this.audioFocusListener, 3, 2);
        // Set before any data is queued, so getState() already reports playing while the file is
        // still being read.
        this.state = 2;
        try {
            // The task starts at once and blocks on its queue, so it decodes while the loop below
            // is still filling it. If starting throws, the exception is swallowed and decodeTask
            // is not reassigned.
            this.decodeTask = (AmrDecodeTask) new AmrDecodeTask(this, this.config).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new PlaybackConfig[]{this.config});
        } catch (Exception unused) {
        }
        String path = this.filePath;
        // With an empty path nothing is queued, but the release(false) at the end still sends the
        // end marker, so the task finishes and reports onStopped.
        if (!TextUtils.isEmpty(path)) {
            AmrDecodeTask amrDecodeTask = this.decodeTask;
            if (amrDecodeTask != null) {
                FileInputStream fileInputStream = null;
                try {
                    File file = new File(path);
                    // A missing file and a failure to open it show the same toast and both leave
                    // fileInputStream null.
                    if (!file.exists()) {
                        ToastUtils.showToast(R.string.no_sd_make_this_error, RcsAppContext.instance.getContext());
                    } else {
                        fileInputStream = new FileInputStream(file);
                    }
                } catch (Exception unused2) {
                    ToastUtils.showToast(R.string.no_sd_make_this_error, RcsAppContext.instance.getContext());
                }
                if (fileInputStream != null) {
                    try {
                        // available() is read once as the total; each pass subtracts the chunk
                        // length it asked for.
                        int available = fileInputStream.available();
                        if (available > 0) {
                            // queue the file in chunks of ten frames
                            int frameSize = OpenCoreAmr.frameSizes[amrDecodeTask.config.mode];
                            while (available > 0) {
                                int min = Math.min(frameSize * 10, available);
                                byte[] chunk = new byte[min];
                                fileInputStream.read(chunk);
                                try {
                                    // put() on this queue, created without a capacity, doesn't
                                    // wait for space; an interrupt drops only that chunk.
                                    amrDecodeTask.chunkQueue.put(chunk);
                                } catch (InterruptedException unused3) {
                                }
                                available -= min;
                            }
                        }
                    } catch (IOException unused4) {
                    }
                    try {
                        fileInputStream.close();
                    } catch (IOException unused5) {
                    }
                }
            }
        }
        // Queues the empty end marker after the last chunk; without it the task would wait on
        // take() forever.
        release(false);
    }

    @Override
    public final void release(boolean immediately) {
        AmrDecodeTask amrDecodeTask = this.decodeTask;
        // Immediate release: cancel(true) interrupts the task's take(), which ends its loop, and
        // the track is stopped only if it was initialized. The callback hears onStopped here,
        // because a cancelled task skips onPostExecute.
        if (immediately) {
            if (amrDecodeTask != null) {
                AmrAudioPlayer amrAudioPlayer = amrDecodeTask.owner;
                amrAudioPlayer.audioManager.abandonAudioFocus(amrAudioPlayer.audioFocusListener);
                amrDecodeTask.cancel(true);
                AudioTrack audioTrack = amrDecodeTask.audioTrack;
                if (audioTrack != null && audioTrack.getState() == 1) {
                    amrDecodeTask.audioTrack.stop();
                }
                amrAudioPlayer.state = 0;
                if (amrAudioPlayer.callback != null) {
                    amrAudioPlayer.audioManager.abandonAudioFocus(amrAudioPlayer.audioFocusListener);
                    ScreenUtils.notifyPlaybackStopped();
                    amrAudioPlayer.callback.onStopped();
                }
            }
            // Cleared even when no task existed, so a later stop() reports onStopped instead of
            // pausing.
            this.decodeTask = null;
        } else if (amrDecodeTask != null) {
            // an empty chunk ends the decoding
            try {
                amrDecodeTask.chunkQueue.put(new byte[0]);
            } catch (InterruptedException unused) {
            }
        }
    }

    @Override
    public final void resume() {
        // Rereads the file from the start; only the saved position makes the new task skip the
        // samples already heard.
        play();
    }

    @Override
    public final void setCallback(PlayerCallback playerCallback) {
        this.callback = playerCallback;
    }

    @Override
    public final void stop() {
        this.audioManager.abandonAudioFocus(this.audioFocusListener);
        AmrDecodeTask amrDecodeTask = this.decodeTask;
        // Pause: the task is flagged, not cancelled. It finishes its current write loop, stores
        // the samples played into position and cancels itself, so onPostExecute doesn't reset
        // state to 0. The callback is told through onStarted.
        if (amrDecodeTask != null) {
            AmrAudioPlayer amrAudioPlayer = amrDecodeTask.owner;
            if (amrAudioPlayer.callback != null) {
                ScreenUtils.notifyPlaybackStopped();
                amrAudioPlayer.callback.onStarted();
            }
            amrAudioPlayer.state = 1;
            amrDecodeTask.stopRequested = true;
            return;
        }
        // With no task running, stop() ends playback outright and reports onStopped.
        if (this.callback != null) {
            ScreenUtils.notifyPlaybackStopped();
            this.callback.onStopped();
        }
    }
}
