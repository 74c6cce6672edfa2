/*
 * Immutable value holding one click-tracking URL, with equality and hashing defined by that URL
 * alone.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import kotlin.jvm.internal.Intrinsics;

final public class ClickTracking {
    public final String trackingUrl;

    public ClickTracking(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    @Override
    public final String toString() {
        return "ClickTracking(trackingUrl=" + this.trackingUrl + ')';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ClickTracking)) {
            return false;
        } else {
            ClickTracking other = (ClickTracking) o;
            // Intrinsics.areEqual is null-safe, so two instances whose URLs are both null compare
            // equal.
            if (!Intrinsics.areEqual(this.trackingUrl, other.trackingUrl)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Returns the URL's own hash, so instances with equal URLs share a hash, matching equals.
     */
    @Override
    public final int hashCode() {
        return this.trackingUrl.hashCode();
    }
}
