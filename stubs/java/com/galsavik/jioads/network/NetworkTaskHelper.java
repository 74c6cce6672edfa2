package com.galsavik.jioads.network;

/**
 * Stand-in: the ads SDK's request helper whose step network.FetchTask 0 runs; no file holds it and
 * ad services are not rebuilt, so nothing is requested.
 */
public class NetworkTaskHelper {

    public static void process(NetworkTaskHelper helper) {
    }
}
