package top.oply.opuslib;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the opus voice-note library's player (OpusLib's OpusPlayer, not served here): plays
 * a file that OpusTool opens, on its own thread through an AudioTrack. state: 0 stopped, 1
 * playing, 2 paused. Events to callback: 1001 when a file plays to its end (the library's codes,
 * as the app's copies of its handler send them).
 */
public class OpusPlayer {
    public volatile int state;
    public AudioTrack audioTrack;
    public OpusEvent callback;
    public String fileName = "";
    public final ReentrantLock lock = new ReentrantLock();
    public final OpusTool opusTool = new OpusTool();
    public final int bufferSize = AudioTrack.getMinBufferSize(OpusTool.SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
    /** Played part of the file, 0..1, set by updateProgress. */
    public float progress;
    private Thread playThread;

    public void startFile(String path) {
        stop();
        if (path == null || opusTool.isOpusFile(path) == 0 || opusTool.openOpusFile(path) == 0) {
            return;
        }
        fileName = path;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, OpusTool.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048), AudioTrack.MODE_STREAM);
        audioTrack.play();
        state = 1;
        playThread = new Thread(this::play, "OpusPlayThrd");
        playThread.start();
    }

    private void play() {
        ByteBuffer buffer = ByteBuffer.allocateDirect(Math.max(bufferSize, 2048));
        while (state != 0) {
            if (state == 2) {
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            lock.lock();
            opusTool.readOpusFile(buffer, buffer.capacity());
            int size = opusTool.getSize();
            lock.unlock();
            if (size > 0) {
                byte[] bytes = new byte[size];
                buffer.rewind();
                buffer.get(bytes);
                audioTrack.write(bytes, 0, size);
            }
            updateProgress();
            if (opusTool.getFinished() != 0) {
                state = 0;
                if (callback != null) {
                    callback.sendEventBroadcast(1001);
                }
            }
        }
    }

    public void updateProgress() {
        long total = opusTool.getTotalDuration();
        progress = total == 0 ? 0f : (float) opusTool.getCurrentPosition() / total;
    }

    /** Keeps the position reached when playback was paused. */
    public void onPaused() {
        updateProgress();
    }

    public void stop() {
        state = 0;
        Thread thread = playThread;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(500L);
            } catch (InterruptedException ignored) {
            }
        }
        playThread = null;
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
        opusTool.closeOpusFile();
    }
}
