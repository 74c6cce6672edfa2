package com.dorvero.android.ads.network;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class AdRequestBuilder {
    public java.util.Map buildSpcParams(android.content.Context context, Object value, int value2, boolean flag, String text, String text5, String text6, int value7, java.util.Map<String,String> map, Object value9, String text10, String text11) { return null; }
    public Object sendClickTrackers(java.util.List<String> list) { return null; }
    public void sendErrorEvents(Object value) { }
    public void sendImpressions(Object value) { }
    public void sendVastEvents(java.util.List<String> list) { }
}
