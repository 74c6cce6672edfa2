package omrecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for OmRecorder's OmRecorder (an audio recording library no registry here serves; the
 * microphone is a device, so this is a plain stand-in): wav(transport, file) gives a Recorder that
 * writes a WAV file in the source's format. No audio is captured here, so the file holds the
 * header and no samples.
 */
public final class OmRecorder {
    private OmRecorder() {
    }

    public static Recorder wav(final PullTransport transport, final File file) {
        return new Recorder() {
            @Override
            public void startRecording() {
            }

            @Override
            public void stopRecording() throws IOException {
                AudioRecordConfig config = ((PullTransport.Default) transport).source.config();
                int channels = Integer.bitCount(config.channelPositionMask());
                int bits = config.audioEncoding() == 3 ? 8 : 16;
                writeHeader(file, config.frequency(), Math.max(1, channels), bits);
            }
        };
    }

    private static void writeHeader(File file, int rate, int channels, int bits) throws IOException {
        int byteRate = rate * channels * bits / 8;
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        putInt(h, 4, 36);
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = (byte) channels;
        putInt(h, 24, rate);
        putInt(h, 28, byteRate);
        h[32] = (byte) (channels * bits / 8);
        h[34] = (byte) bits;
        put(h, 36, "data");
        putInt(h, 40, 0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(h);
        }
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] h, int at, int v) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) (v >> (8 * i));
        }
    }
}
