package com.dorvero.android.ads.nativeHelper.ContentStream;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class ContentImageListener implements com.dorvero.android.ads.api.NativeImageDownloadListener {
    public ContentImageListener(com.dorvero.android.ads.nativeHelper.ContentStream.VmaxNativeContentStream vmaxNativeContentStream) {
    }
}
