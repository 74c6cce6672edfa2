package com.galsavik.jioads.adinterfaces;

/**
 * An event of a VMAP ad break handed to the player's listener.
 */
public class JioAdEvent {
    public final AdEventType adEventType;

    public JioAdEvent(AdEventType adEventType) {
        this.adEventType = adEventType;
    }

    public AdEventType getAdEventType() {
        return adEventType;
    }

    public enum AdEventType {
        AD_BREAK_READY,
        AD_BREAK_ENDED,
        ALL_ADS_COMPLETED,
        CONTENT_RESUME_REQUESTED
    }
}
