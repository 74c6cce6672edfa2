package com.galsavik.jioads.videoAds;

/**
 * Stand-in: the ads SDK's video ad helper whose release step network.FetchTask 2 runs; no file
 * holds it and the video renderer is not rebuilt, so there is nothing to release.
 */
public class VideoAdHelper {

    public static void release(VideoAdHelper helper) {
    }
}
