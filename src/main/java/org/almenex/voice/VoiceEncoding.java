package org.almenex.voice;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.android.api.utils.FinLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Encodes the recorder's PCM to AMR-NB, the voice messages' format ("#!AMR\n" and then one stored
 * 20 ms frame after another, as OpenCoreAmr reads them), through the platform's AMR-NB encoder, and
 * hands the bytes to the recorder's listener in order. It runs until mIsRecordStop is set and every
 * queued buffer is encoded.
 */
final class VoiceEncoding implements Runnable {
    static final byte[] AMR_HEADER = "#!AMR\n".getBytes(StandardCharsets.US_ASCII);
    private static final long TIMEOUT_US = 10000;

    volatile boolean mIsRecordStop;

    private final LinkedBlockingQueue<SpeechBuffer> queue = new LinkedBlockingQueue<>();
    private final IVoiceChatRecorderEventListener listener;
    private final MediaCodec codec;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private final int sampleRate;
    private long samplesQueued;
    private boolean ended;

    VoiceEncoding(int sampleRate, int channelCount, IVoiceChatRecorderEventListener listener) throws IOException {
        this.sampleRate = sampleRate;
        this.listener = listener;
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 12200);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AMR_NB);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    void add(SpeechBuffer buffer) {
        queue.add(buffer);
    }

    @Override
    public void run() {
        try {
            codec.start();
            output(AMR_HEADER, AMR_HEADER.length);
            boolean inputEnded = false;
            while (!ended) {
                if (!inputEnded) {
                    SpeechBuffer pcm = queue.poll(20, TimeUnit.MILLISECONDS);
                    if (pcm != null) {
                        feed(pcm);
                    } else if (mIsRecordStop && queue.isEmpty()) {
                        int index = codec.dequeueInputBuffer(TIMEOUT_US);
                        if (index >= 0) {
                            codec.queueInputBuffer(index, 0, 0, presentationTimeUs(), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputEnded = true;
                        }
                    }
                }
                drain(inputEnded ? TIMEOUT_US : 0);
            }
        } catch (Exception e) {
            FinLog.logException(e);
        } finally {
            codec.release();
        }
    }

    /** Queues the buffer's samples from its read cursor on, as many input buffers as they fill. */
    private void feed(SpeechBuffer pcm) {
        while (pcm.readPos < pcm.length) {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index < 0) {
                drain(0);
                continue;
            }
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            int count = Math.min(input.remaining() / 2, pcm.length - pcm.readPos);
            input.order(ByteOrder.nativeOrder()).asShortBuffer().put(pcm.samples, pcm.readPos, count);
            long time = presentationTimeUs();
            pcm.readPos += count;
            samplesQueued += count;
            codec.queueInputBuffer(index, 0, count * 2, time, 0);
        }
    }

    /** Hands every encoded frame ready to the listener. */
    private void drain(long timeoutUs) {
        int index = codec.dequeueOutputBuffer(info, timeoutUs);
        while (index >= 0 || index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            if (index >= 0) {
                if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    ByteBuffer frame = codec.getOutputBuffer(index);
                    byte[] bytes = new byte[info.size];
                    frame.position(info.offset);
                    frame.get(bytes);
                    output(bytes, bytes.length);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    ended = true;
                    return;
                }
            }
            index = codec.dequeueOutputBuffer(info, 0);
        }
    }

    private long presentationTimeUs() {
        return samplesQueued * 1000000L / sampleRate;
    }

    private void output(byte[] bytes, int length) {
        if (listener != null) {
            listener.onAmrBufferOutput(bytes, 0, length);
        }
    }
}
