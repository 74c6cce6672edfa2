package com.dorvero.android.ads.tracking;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class EventSender {
    public void sendErrorEvents(Object value) { }
    public void sendEvents(java.util.List<String> list) { }
}
