/*
 * Mutable record of one creative: sequence, identifier, a Linear part, a companion ad list and a
 * universal ad id with its name. Value equality and hashing span all six fields, and Linear and
 * the list elements are compared through their own equals.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Creative {
    public String sequence;
    public String creativeId;
    public Linear linear;
    public List companionAds;
    public String universalAdId;
    /**
     * The only final field: fixed at construction, so an instance made with the no-argument
     * constructor keeps a null name for good.
     */
    public final String universalIdName;

    /**
     * Leaves all six fields null; the five mutable ones can be assigned afterwards.
     */
    public Creative() {
        this(null, null, null, null, null, null);
    }

    public final Linear getLinear() {
        return this.linear;
    }

    public Creative(String sequence, String creativeId, Linear linear, List companionAds, String universalAdId, String universalIdName) {
        this.sequence = sequence;
        this.creativeId = creativeId;
        this.linear = linear;
        this.companionAds = companionAds;
        this.universalAdId = universalAdId;
        this.universalIdName = universalIdName;
    }


    @Override
    public final String toString() {
        // Prints creativeId under the label id.
        return "Creative(sequence=" + this.sequence + ", id=" + this.creativeId + ", linear=" + this.linear + ", companionAds=" + this.companionAds + ", universalAdId=" + this.universalAdId + ", universalIdName=" + this.universalIdName + ')';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Creative)) {
            return false;
        } else {
            Creative other = (Creative) o;
            if (!Intrinsics.areEqual(this.sequence, other.sequence)) {
                return false;
            } else if (!Intrinsics.areEqual(this.creativeId, other.creativeId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.linear, other.linear)) {
                return false;
            } else if (!Intrinsics.areEqual(this.companionAds, other.companionAds)) {
                return false;
            } else if (!Intrinsics.areEqual(this.universalAdId, other.universalAdId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.universalIdName, other.universalIdName)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Folds the six field hashes with multiplier 31, null counting as 0; with only universalAdId =
     * "a" the result is 97 × 31 = 3007, since the last field is added without multiplying.
     * Changing any mutable field changes this value.
     */
    @Override
    public final int hashCode() {
        int hash = this.sequence == null ? 0 : this.sequence.hashCode();
        int result = hash * 31;
        hash = this.creativeId == null ? 0 : this.creativeId.hashCode();
        result = (result + hash) * 31;
        hash = this.linear == null ? 0 : this.linear.hashCode();
        result = (result + hash) * 31;
        hash = this.companionAds == null ? 0 : this.companionAds.hashCode();
        result = (result + hash) * 31;
        hash = this.universalAdId == null ? 0 : this.universalAdId.hashCode();
        result = (result + hash) * 31;
        hash = this.universalIdName == null ? 0 : this.universalIdName.hashCode();
        return result + hash;
    }
}
