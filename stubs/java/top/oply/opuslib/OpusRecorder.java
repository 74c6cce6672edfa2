package top.oply.opuslib;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for the opus voice-note library's recorder (OpusLib's OpusRecorder, not served here):
 * records the microphone through an AudioRecord on its own thread into the file that OpusTool
 * writes; progressTracker counts the seconds recorded. state: 0 idle, 1 recording. Event 2003 to
 * callback when a frame can't be written.
 */
public class OpusRecorder {
    private static OpusRecorder instance;

    public volatile int state;
    public AudioRecord audioRecord;
    public OpusEvent callback;
    public Timer timer;
    public final RecordTime progressTracker = new RecordTime();
    public final OpusTool opusTool = new OpusTool();
    public final int bufferSize = AudioRecord.getMinBufferSize(OpusTool.SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private Thread recordThread;

    public static synchronized OpusRecorder getInstance() {
        if (instance == null) {
            instance = new OpusRecorder();
        }
        return instance;
    }

    public void startRecording(String path) {
        if (state == 1 || opusTool.startRecording(path) == 0) {
            return;
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, OpusTool.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048));
        audioRecord.startRecording();
        state = 1;
        progressTracker.setTime(0L);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (state != 1) {
                    cancel();
                    return;
                }
                progressTracker.update();
            }
        }, 1000L, 1000L);
        recordThread = new Thread(this::record, "OpusRecordThrd");
        recordThread.start();
    }

    private void record() {
        ByteBuffer buffer = ByteBuffer.allocateDirect(Math.max(bufferSize, 2048));
        while (state == 1) {
            buffer.rewind();
            int read = audioRecord.read(buffer, buffer.capacity());
            if (read > 0) {
                writeAudioData(read, buffer);
            }
        }
    }

    public void writeAudioData(int size, ByteBuffer buffer) {
        if (opusTool.writeFrame(buffer, size) == 0 && callback != null) {
            callback.sendEventBroadcast(2003);
        }
    }

    public void stopRecording() {
        if (state != 1) {
            return;
        }
        state = 0;
        Thread thread = recordThread;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000L);
            } catch (InterruptedException ignored) {
            }
        }
        recordThread = null;
        timer.cancel();
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        opusTool.stopRecording();
    }

    /** Seconds recorded so far, shown as mm:ss. */
    public static class RecordTime {
        private long seconds;

        public void setTime(long seconds) {
            this.seconds = seconds;
        }

        public void update() {
            seconds++;
        }

        public String getProgressText() {
            return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
    }
}
