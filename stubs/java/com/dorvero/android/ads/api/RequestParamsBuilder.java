package com.dorvero.android.ads.api;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class RequestParamsBuilder {
    public java.util.HashMap<String, String> buildParams(android.content.Context context, Object value, int value2, boolean flag, String text, String text5, String text6, int value7, String text8, java.util.Map<String,String> map, Object value10, String text11, String text12) { return null; }
}
