/*
 * Holds call tuning values: timeouts and periods in milliseconds, a reconnect limit, and the fixed
 * 640x480, 30 fps, 500 bitrate video settings that AVUtil.setHardCodedValues copies into a
 * TurnStunModel. Fields without final can be changed at runtime.
 */
package com.normevex.jiochatapp.av.util;

public class AVConstants {
    public static int KEEP_ALIVE_PERIOD  = 10 * 1000;
    public static boolean SEND_STATS  = true;
    public static int CALLING_TIME_OUT = 60 * 1000;

    public static int TALKING_TIME_UPDATE_PERIOD = 1000;

    public static final int MAX_RECONNECT_ATTEMPTS  = 3;
    public static final int STATS_READ_WRITE_TIMEOUT = 10000;

    public static final int HARD_CODED_WIDTH  = 640;
    public static final int HARD_CODED_HEIGHT = 480;
    public static final int HARD_CODED_FPS = 30;
    public static final int HARD_CODED_BITRATE = 500;

    public static float SMALL_VIDEO_VIEW_RATIO = 30.f;

}
