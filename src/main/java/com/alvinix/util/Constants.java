package com.alvinix.util;

/**
 * The request id counter the video room's requests share (joins, pings, offers, reconnects), so
 * every answer can be matched to its request.
 */
public final class Constants {
    public static int id;

    private Constants() {
    }
}
