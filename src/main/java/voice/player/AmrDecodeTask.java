/*
 * Decodes queued AMR chunks on a background thread and writes the PCM to an AudioTrack, reporting
 * elapsed seconds to the owning AmrAudioPlayer. The owner fills chunkQueue and ends it with an
 * empty chunk. doInBackground takes chunks until that marker, an interrupt or a stop request.
 * Samples up to the owner's position are skipped, which is how a resumed playback continues.
 * onPostExecute runs only when the task wasn't cancelled; it resets the owner to idle and reports
 * onStopped.
 */
package voice.player;

import android.media.AudioTrack;
import android.os.AsyncTask;

import java.util.concurrent.LinkedBlockingQueue;

import org.almenex.voice.OpenCoreAmr;
import org.almenex.voice.PlayWith;

import phonetype.ScreenUtils;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;

public final class AmrDecodeTask extends AsyncTask<PlaybackConfig, ProgressUpdate, Void> {
    public AudioTrack audioTrack;
    public final AmrAudioPlayer owner;
    public final PlaybackConfig config;
    /**
     * Holds raw AMR byte chunks from AmrAudioPlayer.play(); an empty array ends decoding.
     */
    public final LinkedBlockingQueue chunkQueue;
    /**
     * Set by AmrAudioPlayer.stop() on another thread and checked after every write.
     */
    public boolean stopRequested = false;

    public AmrDecodeTask(AmrAudioPlayer amrAudioPlayer, PlaybackConfig playbackConfig) {
        this.owner = amrAudioPlayer;
        this.config = playbackConfig;
        this.chunkQueue = new LinkedBlockingQueue();
        int streamMaxVolume = amrAudioPlayer.audioManager.getStreamMaxVolume(3);
        // Volume as a fraction of the maximum; the float cast keeps it from rounding down to 0.
        // Example: volume 4 of 15 gives 0.27, which shows the low-volume toast on the speaker; 5
        // of 15 gives 0.33, which doesn't.
        float streamVolume = (float) amrAudioPlayer.audioManager.getStreamVolume(3) / streamMaxVolume;
        int minBufferSize = AudioTrack.getMinBufferSize(8000, 4, 2);
        // The speaker uses the music stream (3); the receiver route uses the voice call stream
        // (0).
        int streamType = playbackConfig.output == PlayWith.PlayWithSpeaker ? 3 : 0;
        if (streamVolume <= 0.3d && streamType == 3) {
            ToastUtils.showToast(R.string.chat_voicesmall_toast, amrAudioPlayer.context);
        }
        // 8 kHz mono 16-bit PCM, streaming mode
        this.audioTrack = new AudioTrack(streamType, 8000, 4, 2, minBufferSize * 3, 1);
    }

    @Override
    public final Void doInBackground(PlaybackConfig... configs) {
        PlaybackConfig playbackConfig = configs[0];
        // A track that failed to initialize is released without reading the queue.
        if (this.audioTrack.getState() != 0) {
            this.audioTrack.play();
            long decodeSession = OpenCoreAmr.openDecodeSession();
            if (playbackConfig != null) {
                // The decoder mode is set on the session before any chunk is decoded.
                OpenCoreAmr.decodeSessionSetAmrMode(decodeSession, playbackConfig.mode);
            }
            int playedSamples = 0;
            int reportedSeconds = 0;
            readLoop:
            while (true) {
                byte[] chunk = null;
                int length;
                try {
                    // Blocks until a chunk arrives; an interrupt from cancel(true) is handled like
                    // the empty end marker.
                    chunk = (byte[]) this.chunkQueue.take();
                    length = chunk.length;
                } catch (InterruptedException unused) {
                    length = 0;
                }
                // an empty chunk marks the end of the data
                if (chunk == null || length == 0) {
                    break;
                }
                // While the track is stopped, chunks are taken and dropped without being decoded.
                if (this.audioTrack.getPlayState() == 1) {
                    continue;
                }
                short[] pcm = OpenCoreAmr.decodeSessionDecode(decodeSession, chunk, 0, chunk.length);
                AmrAudioPlayer amrAudioPlayer = this.owner;
                int resumePosition = amrAudioPlayer.position;
                int offset;
                // skip the samples played before the last pause
                if (playedSamples < resumePosition) {
                    // Example: resuming at position 12000 with chunks that decode to 1600 samples
                    // each, seven chunks are skipped (11200). The eighth reaches 12800, so writing
                    // starts at offset 1600 - 800 = 800, reportedSeconds becomes 24000 / 16000 =
                    // 1, and playedSamples is set back to 12000.
                    playedSamples += pcm.length;
                    if (playedSamples > resumePosition) {
                        offset = pcm.length - (playedSamples - resumePosition);
                        reportedSeconds = (resumePosition * 2) / 16000;
                        playedSamples = resumePosition;
                    } else {
                        if (playedSamples != resumePosition) {
                            // Still short of the resume point, so the whole chunk is skipped.
                            continue;
                        }
                        reportedSeconds = (playedSamples * 2) / 16000;
                        offset = 0;
                    }
                } else {
                    offset = 0;
                }
                do {
                    // A fully written chunk or a stopped track moves on to the next chunk.
                    if (offset >= pcm.length || this.audioTrack.getPlayState() == 1) {
                        continue readLoop;
                    }
                    // write() returns the number of shorts written, which advances both the offset
                    // and the count of samples played.
                    int written = this.audioTrack.write(pcm, offset, pcm.length - offset);
                    // 16000 bytes of PCM make one second
                    if ((playedSamples * 2) / 16000 > reportedSeconds) {
                        reportedSeconds++;
                        publishProgress(new ProgressUpdate[]{new ProgressUpdate(reportedSeconds)});
                    } else if (playedSamples == 0) {
                        publishProgress(new ProgressUpdate[]{new ProgressUpdate(0)});
                    }
                    offset += written;
                    playedSamples += written;
                } while (!this.stopRequested);
                amrAudioPlayer.position = playedSamples;
                cancel(false);
                break;
            }
            // Reached on the end marker, an interrupt or a stop request. The decoder session is
            // closed in each case, then the track is stopped and released after a 200 ms wait.
            OpenCoreAmr.closeDecodeSession(decodeSession);
            try {
                Thread.sleep(200L);
                this.audioTrack.stop();
                this.audioTrack.release();
                this.audioTrack = null;
                return null;
            } catch (IllegalStateException | InterruptedException unused) {
                return null;
            }
        }
        this.audioTrack.release();
        this.audioTrack = null;
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        AmrAudioPlayer amrAudioPlayer = this.owner;
        amrAudioPlayer.state = 0;
        // A resume may already have installed a newer task, so only a reference to this task is
        // cleared.
        if (amrAudioPlayer.decodeTask == this) {
            amrAudioPlayer.decodeTask = null;
        }
        if (amrAudioPlayer.callback != null) {
            amrAudioPlayer.audioManager.abandonAudioFocus(amrAudioPlayer.audioFocusListener);
            ScreenUtils.notifyPlaybackStopped();
            amrAudioPlayer.callback.onStopped();
        }
    }

    @Override
    public final void onProgressUpdate(ProgressUpdate... updates) {
        int progress = updates[0].progress;
        // Zero is filtered out, so listeners first hear 1 after one second of audio.
        if (progress > 0) {
            this.owner.callback.onProgress(progress);
        }
    }
}
