package com.dorvero.android.ads.api;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public abstract class ImageDownloadListener implements com.dorvero.android.ads.api.NativeImageDownloadListener {
    public void onDownloadFailed() { }
    public void onDownloadFinished() { }
    public void onTaskDone() { onDownloadFinished(); }
    public void onTaskError() { onDownloadFailed(); }
}
