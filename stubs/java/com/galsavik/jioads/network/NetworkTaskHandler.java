package com.galsavik.jioads.network;

import java.util.HashMap;

/**
 * Stand-in: the ads SDK's request task whose answer steps jioreel.ssai.DispatchRunnable 3/4 run;
 * no file holds it and ad services are not rebuilt, so no answer is handled.
 */
public class NetworkTaskHandler {

    public static void onResponse(NetworkTaskHandler task, String response) {
    }

    public static void onHeaders(NetworkTaskHandler task, HashMap headers) {
    }
}
