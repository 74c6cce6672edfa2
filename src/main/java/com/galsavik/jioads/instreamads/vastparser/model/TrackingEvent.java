/*
 * Immutable pair of an event name and the URL to call for it, with value equality over both
 * strings.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import kotlin.jvm.internal.Intrinsics;

final public class TrackingEvent {
    public final String event;
    public final String trackingUrl;

    /**
     * Both fields are final, so an instance's hash never changes after construction.
     */
    public TrackingEvent(String event, String trackingUrl) {
        this.event = event;
        this.trackingUrl = trackingUrl;
    }


    @Override
    public final String toString() {
        return "TrackingEvent(event=" + this.event + ", trackingUrl=" + this.trackingUrl + ')';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TrackingEvent)) {
            return false;
        } else {
            TrackingEvent other = (TrackingEvent) o;
            // Null-safe comparison: an event with a null name equals another with a null name and
            // the same URL.
            if (!Intrinsics.areEqual(this.event, other.event)) {
                return false;
            } else if (!Intrinsics.areEqual(this.trackingUrl, other.trackingUrl)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Event hash times 31 plus URL hash, null as 0; event "a" with a null URL gives 97 × 31 =
     * 3007.
     */
    @Override
    public final int hashCode() {
        int hash = this.event == null ? 0 : this.event.hashCode();
        int result = hash * 31;
        hash = this.trackingUrl == null ? 0 : this.trackingUrl.hashCode();
        return result + hash;
    }
}
