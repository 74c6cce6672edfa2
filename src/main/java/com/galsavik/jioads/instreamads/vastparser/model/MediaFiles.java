/*
 * Mutable record of one media file entry: delivery method, bitrate with its minimum and maximum,
 * dimensions, type, scalability and aspect-ratio flags, and the media URL, all kept as strings.
 * Equality and hashing compare all ten fields as text, with nulls allowed.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import kotlin.jvm.internal.Intrinsics;

public final class MediaFiles {
    public String delivery;
    /**
     * Numeric values are stored unparsed, so equality is textual: bitrate "500" and "0500" differ,
     * and any numeric comparison must parse them first.
     */
    public String bitrate;
    public String minBitrate;
    public String maxBitrate;
    public String width;
    public String height;
    public String mediaType;
    /**
     * Scalable and maintainAspectRatio are strings too, so "true" and "TRUE" compare unequal.
     */
    public String scalable;
    public String maintainAspectRatio;
    public String mediaUrl;

    /**
     * Takes the ten values in declaration order; with this many same-typed parameters, swapping
     * two such as width and height still compiles, so match the order carefully.
     */
    public MediaFiles(String delivery, String bitrate, String minBitrate, String maxBitrate, String width, String height, String mediaType, String scalable, String maintainAspectRatio, String mediaUrl) {
        this.delivery = delivery;
        this.bitrate = bitrate;
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
        this.width = width;
        this.height = height;
        this.mediaType = mediaType;
        this.scalable = scalable;
        this.maintainAspectRatio = maintainAspectRatio;
        this.mediaUrl = mediaUrl;
    }

    /**
     * Produces an all-null entry whose public fields can be filled one by one afterwards.
     */
    public MediaFiles() {
        this(null, null, null, null, null, null, null, null, null, null);
    }


    @Override
    public final String toString() {
        // Prints mediaType under type, mediaUrl under url and the bitrate bounds under lowercase
        // labels.
        return "MediaFiles(delivery=" + this.delivery + ", bitrate=" + this.bitrate + ", minbitrate=" + this.minBitrate + ", maxbitrate=" + this.maxBitrate + ", width=" + this.width + ", height=" + this.height + ", type=" + this.mediaType + ", scalable=" + this.scalable + ", maintainAspectRatio=" + this.maintainAspectRatio + ", url=" + this.mediaUrl + ')';
    }

    /**
     * Stops at the first of the ten fields that differs, each compared with null-safe
     * Intrinsics.areEqual.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof MediaFiles)) {
            return false;
        } else {
            MediaFiles other = (MediaFiles) o;
            if (!Intrinsics.areEqual(this.delivery, other.delivery)) {
                return false;
            } else if (!Intrinsics.areEqual(this.bitrate, other.bitrate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.minBitrate, other.minBitrate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.maxBitrate, other.maxBitrate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.width, other.width)) {
                return false;
            } else if (!Intrinsics.areEqual(this.height, other.height)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mediaType, other.mediaType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.scalable, other.scalable)) {
                return false;
            } else if (!Intrinsics.areEqual(this.maintainAspectRatio, other.maintainAspectRatio)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mediaUrl, other.mediaUrl)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Each field's hash is added, then multiplied by 31 before the next, null counting as 0; with
     * only mediaUrl "a" set the result is 97, and with only scalable "a" it is 97 × 31 × 31 =
     * 93217.
     */
    @Override
    public final int hashCode() {
        int hash = this.delivery == null ? 0 : this.delivery.hashCode();
        int result = hash * 31;
        hash = this.bitrate == null ? 0 : this.bitrate.hashCode();
        result = (result + hash) * 31;
        hash = this.minBitrate == null ? 0 : this.minBitrate.hashCode();
        result = (result + hash) * 31;
        hash = this.maxBitrate == null ? 0 : this.maxBitrate.hashCode();
        result = (result + hash) * 31;
        hash = this.width == null ? 0 : this.width.hashCode();
        result = (result + hash) * 31;
        hash = this.height == null ? 0 : this.height.hashCode();
        result = (result + hash) * 31;
        hash = this.mediaType == null ? 0 : this.mediaType.hashCode();
        result = (result + hash) * 31;
        hash = this.scalable == null ? 0 : this.scalable.hashCode();
        result = (result + hash) * 31;
        hash = this.maintainAspectRatio == null ? 0 : this.maintainAspectRatio.hashCode();
        result = (result + hash) * 31;
        hash = this.mediaUrl == null ? 0 : this.mediaUrl.hashCode();
        return result + hash;
    }
}
