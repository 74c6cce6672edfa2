package org.almenex.voice;

import android.media.AudioRecord;

import com.android.api.utils.FinLog;

import java.util.Arrays;

/**
 * The recorder thread's work: opens the microphone, tells the listener the recording started,
 * reads PCM until the recorder is stopped, reporting each chunk's voice level and handing the
 * samples to the AMR encoder, then tells the listener it stopped (or failed, when no microphone
 * setting works).
 */
final class RecordTask implements Runnable {
    private final VoiceChatRecorder recorder;

    RecordTask(VoiceChatRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        VoiceChatRecorder owner = recorder;
        IVoiceChatRecorderEventListener listener = owner.listener;
        AudioRecord audioRecord = owner.createAudioRecord();
        if (audioRecord == null) {
            if (listener != null) {
                listener.onRecordingFailed();
            }
            return;
        }
        owner.audioRecord = audioRecord;
        VoiceEncoding encoder;
        Thread encoding;
        try {
            encoder = new VoiceEncoding(audioRecord.getSampleRate(), audioRecord.getChannelCount(), listener);
            owner.encoder = encoder;
            encoding = new Thread(encoder, "VoiceEncoding");
            encoding.start();
            audioRecord.startRecording();
        } catch (Exception e) {
            FinLog.logException(e);
            audioRecord.release();
            if (listener != null) {
                listener.onRecordingFailed();
            }
            return;
        }
        if (listener != null) {
            listener.onRecordingStarted();
        }
        // bufferSize is in bytes of 16-bit PCM
        short[] chunk = new short[owner.bufferSize / 2];
        while (!owner.stopped) {
            int read;
            try {
                read = audioRecord.read(chunk, 0, chunk.length);
            } catch (IllegalStateException e) {
                break;  // released by stopRecording
            }
            if (read <= 0) {
                break;
            }
            if (listener != null) {
                listener.onVoiceLevelNotify(level(chunk, read));
            }
            encoder.add(new SpeechBuffer(Arrays.copyOf(chunk, read), read));
        }
        encoder.mIsRecordStop = true;
        try {
            encoding.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (listener != null) {
            listener.onRecordingStopped();
        }
    }

    /** The chunk's loudness, 0 (silence) to 100 (full scale): its mean absolute amplitude. */
    static int level(short[] samples, int count) {
        long sum = 0;
        for (int i = 0; i < count; i++) {
            sum += Math.abs((int) samples[i]);
        }
        return (int) (sum * 100 / ((long) count * Short.MAX_VALUE));
    }
}
