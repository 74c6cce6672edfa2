package com.galsavik.jioads.adinterfaces;

/**
 * A VMAP ad request: the controller only builds its URL and hands it here; the VMAP loader
 * ({@link #vmapCallback}) fetches it.
 */
public class VmapRequestHolder {
    public final AdViewMarker vmapCallback;
    public String requestUrl;

    public VmapRequestHolder(AdViewMarker vmapCallback) {
        this.vmapCallback = vmapCallback;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
