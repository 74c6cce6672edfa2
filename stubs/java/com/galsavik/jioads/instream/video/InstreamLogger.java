package com.galsavik.jioads.instream.video;

/**
 * Stand-in: a part of the ads SDK that no file holds (its video and native renderers, players, timers and trackers); renderers and ad services are not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class InstreamLogger {
    public static void appendLogMessage(com.galsavik.jioads.videomodule.VideoFocusHandler videoFocusHandler, StringBuilder stringBuilder, String text, String text3) { }
}
