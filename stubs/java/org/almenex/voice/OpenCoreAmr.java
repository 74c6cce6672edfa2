package org.almenex.voice;

import java.io.File;

/**
 * Stand-in for the voice messages' AMR-NB codec wrapper (a JNI binding of the opencore-amr
 * decoder, whose native library is not available here). The durations are computed for real from
 * the file size and the AMR-NB frame sizes (20 ms a frame); the decoder is a plain stand-in that
 * gives 160 silent samples for each frame it is handed.
 */
public final class OpenCoreAmr {

    /** Bytes of one stored AMR-NB frame (with its header byte) for each mode 0..15. */
    public static final int[] frameSizes = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};

    private static final int FILE_HEADER = 6;
    private static final int SAMPLES_PER_FRAME = 160;
    private static final int FRAME_MILLIS = 20;

    private static final java.util.Map<Long, Integer> sessions = new java.util.HashMap<>();
    private static long nextSession = 1;

    private OpenCoreAmr() {
    }

    /** Length in milliseconds of the AMR file at path in the given mode; 0 when it doesn't exist. */
    public static int computePeriodInMillisec(int mode, String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        long bytes = file.length() - FILE_HEADER;
        if (!file.exists() || bytes <= 0) {
            return 0;
        }
        int frameSize = frameSizes[mode < 0 || mode >= frameSizes.length ? 7 : mode];
        return (int) (bytes / frameSize * FRAME_MILLIS);
    }

    public static int getDuration(int mode, String path) {
        return computePeriodInMillisec(mode, path);
    }

    public static int a(int mode, String path) {
        return computePeriodInMillisec(mode, path);
    }

    public static synchronized long openDecodeSession() {
        long session = nextSession++;
        sessions.put(session, 7);
        return session;
    }

    public static synchronized void decodeSessionSetAmrMode(long session, int mode) {
        sessions.put(session, mode);
    }

    public static synchronized short[] decodeSessionDecode(long session, byte[] data, int offset, int length) {
        Integer mode = sessions.get(session);
        int frameSize = frameSizes[mode == null || mode < 0 || mode >= frameSizes.length ? 7 : mode];
        return new short[length / frameSize * SAMPLES_PER_FRAME];
    }

    public static synchronized void closeDecodeSession(long session) {
        sessions.remove(session);
    }
}
