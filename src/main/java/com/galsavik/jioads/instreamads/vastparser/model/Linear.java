/*
 * Mutable record of the linear part of a creative: skip offset and duration as raw text, media
 * file and tracking event lists, click data and ad parameters from AdMetaData. Equality and
 * hashing cover all six fields, so the nested VideoClicks and AdParams are compared by their own
 * equals.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import com.galsavik.jioads.adinterfaces.AdMetaData;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Linear {
    /**
     * Skip offset and duration stay as strings; nothing here parses them, so equality is an exact
     * text match.
     */
    public String skipOffset;
    public List mediaFiles;
    public List trackingEvents;
    public String duration;
    public VideoClicks videoClick;
    public AdMetaData.AdParams adParams;

    /**
     * Assigns references directly; the lists are shared with the caller, not copied.
     */
    public Linear(String skipOffset, List mediaFiles, List trackingEvents, String duration, VideoClicks videoClick, AdMetaData.AdParams adParams) {
        this.skipOffset = skipOffset;
        this.mediaFiles = mediaFiles;
        this.trackingEvents = trackingEvents;
        this.duration = duration;
        this.videoClick = videoClick;
        this.adParams = adParams;
    }

    /**
     * Leaves all six fields null, so getDuration and getAdParams return null until those fields
     * are assigned.
     */
    public Linear() {
        this(null, null, null, null, null, null);
    }

    public final String getDuration() {
        return this.duration;
    }

    public final AdMetaData.AdParams getAdParams() {
        return this.adParams;
    }


    @Override
    public final String toString() {
        // Prints skipOffset under the lowercase label skipoffset.
        return "Linear(skipoffset=" + this.skipOffset + ", mediaFiles=" + this.mediaFiles + ", trackingEvents=" + this.trackingEvents + ", duration=" + this.duration + ", videoClick=" + this.videoClick + ", adParams=" + this.adParams + ')';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Linear)) {
            return false;
        } else {
            Linear other = (Linear) o;
            if (!Intrinsics.areEqual(this.skipOffset, other.skipOffset)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mediaFiles, other.mediaFiles)) {
                return false;
            } else if (!Intrinsics.areEqual(this.trackingEvents, other.trackingEvents)) {
                return false;
            } else if (!Intrinsics.areEqual(this.duration, other.duration)) {
                return false;
            } else if (!Intrinsics.areEqual(this.videoClick, other.videoClick)) {
                return false;
            } else if (!Intrinsics.areEqual(this.adParams, other.adParams)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Folds the six hashes with 31, null as 0; with only duration "a" set the result is 97 × 31 ×
     * 31 = 93217, since each of the two later fields adds one multiplication.
     */
    @Override
    public final int hashCode() {
        int hash = this.skipOffset == null ? 0 : this.skipOffset.hashCode();
        int result = hash * 31;
        hash = this.mediaFiles == null ? 0 : this.mediaFiles.hashCode();
        result = (result + hash) * 31;
        hash = this.trackingEvents == null ? 0 : this.trackingEvents.hashCode();
        result = (result + hash) * 31;
        hash = this.duration == null ? 0 : this.duration.hashCode();
        result = (result + hash) * 31;
        hash = this.videoClick == null ? 0 : this.videoClick.hashCode();
        result = (result + hash) * 31;
        hash = this.adParams == null ? 0 : this.adParams.hashCode();
        return result + hash;
    }
}
