package top.oply.opuslib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Plain stand-in for the opus voice-note library's codec (OpusLib's native OpusTool, not served
 * here; no served Java package encodes Opus): it keeps the audio as uncompressed 16-bit PCM in a
 * WAV file instead of Opus. Recording writes such a file, playing reads it back, and "encoding" or
 * "decoding" copies the WAV; isOpusFile accepts the files this stand-in writes. Real Opus files
 * from other clients are refused (isOpusFile answers 0).
 */
public class OpusTool {
    /** Recording format of the voice notes: 16 kHz mono. */
    public static final int SAMPLE_RATE = 16000;
    private static final int HEADER = 44;

    private RandomAccessFile reading;
    private long dataLength;
    private int size;
    private boolean finished;
    private RandomAccessFile writing;

    public int encode(String input, String output, String option) {
        return copy(input, output);
    }

    public int decode(String input, String output, String option) {
        return copy(input, output);
    }

    /** 1 for a file this stand-in wrote (a RIFF/WAVE file), else 0. */
    public int isOpusFile(String path) {
        byte[] head = new byte[12];
        try (FileInputStream in = new FileInputStream(path)) {
            if (in.read(head) != 12) {
                return 0;
            }
        } catch (IOException e) {
            return 0;
        }
        return new String(head, 0, 4).equals("RIFF") && new String(head, 8, 4).equals("WAVE") ? 1 : 0;
    }

    public int openOpusFile(String path) {
        closeOpusFile();
        try {
            reading = new RandomAccessFile(path, "r");
            dataLength = Math.max(0, reading.length() - HEADER);
            reading.seek(HEADER);
            finished = false;
            return 1;
        } catch (IOException e) {
            return 0;
        }
    }

    /** Reads up to capacity bytes of PCM into buffer; getSize() tells how many. */
    public void readOpusFile(ByteBuffer buffer, int capacity) {
        size = 0;
        if (reading == null) {
            finished = true;
            return;
        }
        byte[] bytes = new byte[capacity];
        try {
            int read = reading.read(bytes);
            if (read <= 0) {
                finished = true;
                return;
            }
            buffer.rewind();
            buffer.put(bytes, 0, read);
            size = read;
        } catch (IOException e) {
            finished = true;
        }
    }

    public int getSize() {
        return size;
    }

    public int getFinished() {
        return finished ? 1 : 0;
    }

    /** Moves the read position to scale (0..1) of the audio. */
    public void seekOpusFile(float scale) {
        if (reading == null) {
            return;
        }
        long offset = (long) (dataLength * Math.max(0f, Math.min(1f, scale))) & ~1L;
        try {
            reading.seek(HEADER + offset);
            finished = false;
        } catch (IOException ignored) {
        }
    }

    /** Read position in milliseconds. */
    public long getCurrentPosition() {
        try {
            return reading == null ? 0 : (reading.getFilePointer() - HEADER) * 1000 / (SAMPLE_RATE * 2);
        } catch (IOException e) {
            return 0;
        }
    }

    public long getTotalDuration() {
        return dataLength * 1000 / (SAMPLE_RATE * 2);
    }

    public void closeOpusFile() {
        try {
            if (reading != null) {
                reading.close();
            }
        } catch (IOException ignored) {
        }
        reading = null;
    }

    public int startRecording(String path) {
        try {
            writing = new RandomAccessFile(path, "rw");
            writing.setLength(0);
            writing.write(new byte[HEADER]);
            return 1;
        } catch (IOException e) {
            writing = null;
            return 0;
        }
    }

    public int writeFrame(ByteBuffer frame, int length) {
        if (writing == null || length <= 0) {
            return 0;
        }
        byte[] bytes = new byte[length];
        frame.rewind();
        frame.get(bytes, 0, length);
        try {
            writing.write(bytes);
            return 1;
        } catch (IOException e) {
            return 0;
        }
    }

    /** Writes the WAV header for the recorded length and closes the file. */
    public void stopRecording() {
        if (writing == null) {
            return;
        }
        try {
            long data = writing.length() - HEADER;
            writing.seek(0);
            writing.write(header(data));
            writing.close();
        } catch (IOException ignored) {
        }
        writing = null;
    }

    private static byte[] header(long data) {
        ByteBuffer h = ByteBuffer.allocate(HEADER).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt((int) (data + 36)).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt((int) data);
        return h.array();
    }

    private int copy(String input, String output) {
        if (isOpusFile(input) == 0) {
            return 0;
        }
        try (FileInputStream in = new FileInputStream(new File(input)); FileOutputStream out = new FileOutputStream(output)) {
            byte[] bytes = new byte[8192];
            int n;
            while ((n = in.read(bytes)) > 0) {
                out.write(bytes, 0, n);
            }
            return 1;
        } catch (IOException e) {
            return 0;
        }
    }
}
