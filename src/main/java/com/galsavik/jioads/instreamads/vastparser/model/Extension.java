/*
 * Mutable record of one VAST extension: viewable impression list, deeplink and brand URLs, a type
 * string, an optional fallback index and an OM verification list. Equality and hashing cover all
 * six fields, with nulls allowed.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Extension {
    /**
     * Raw list; element types are not checked here.
     */
    public List viewableImpressionList;
    public String deeplinkUrl;
    public String brandUrl;
    public String type;
    /**
     * Boxed Integer so absence is null; areEqual compares by value, and its hash is the int
     * itself, so 2 contributes 2 before the remaining multiplications.
     */
    public Integer fallbackIndex;
    public List omVerificationData;

    /**
     * Keeps the passed lists by reference without copying; there is no no-argument constructor, so
     * every field must be supplied, null where absent.
     */
    public Extension(List viewableImpressionList, String deeplinkUrl, String brandUrl, String type, Integer fallbackIndex, List omVerificationData) {
        this.viewableImpressionList = viewableImpressionList;
        this.deeplinkUrl = deeplinkUrl;
        this.brandUrl = brandUrl;
        this.type = type;
        this.fallbackIndex = fallbackIndex;
        this.omVerificationData = omVerificationData;
    }


    @Override
    public final String toString() {
        // Labels deeplinkUrl and brandUrl as deeplinkurl and brandurl.
        return "Extension(viewableImpressionList=" + this.viewableImpressionList + ", deeplinkurl=" + this.deeplinkUrl + ", brandurl=" + this.brandUrl + ", type=" + this.type + ", fallbackIndex=" + this.fallbackIndex + ", omVerificationData=" + this.omVerificationData + ')';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Extension)) {
            return false;
        } else {
            Extension other = (Extension) o;
            if (!Intrinsics.areEqual(this.viewableImpressionList, other.viewableImpressionList)) {
                return false;
            } else if (!Intrinsics.areEqual(this.deeplinkUrl, other.deeplinkUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.brandUrl, other.brandUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.type, other.type)) {
                return false;
            } else if (!Intrinsics.areEqual(this.fallbackIndex, other.fallbackIndex)) {
                return false;
            } else if (!Intrinsics.areEqual(this.omVerificationData, other.omVerificationData)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 31-based fold in the same field order as equals; with only type "a" set the result is 97 ×
     * 31 × 31 = 93217, as each of the two later fields adds one multiplication.
     */
    @Override
    public final int hashCode() {
        int hash = this.viewableImpressionList == null ? 0 : this.viewableImpressionList.hashCode();
        int result = hash * 31;
        hash = this.deeplinkUrl == null ? 0 : this.deeplinkUrl.hashCode();
        result = (result + hash) * 31;
        hash = this.brandUrl == null ? 0 : this.brandUrl.hashCode();
        result = (result + hash) * 31;
        hash = this.type == null ? 0 : this.type.hashCode();
        result = (result + hash) * 31;
        hash = this.fallbackIndex == null ? 0 : this.fallbackIndex.hashCode();
        result = (result + hash) * 31;
        hash = this.omVerificationData == null ? 0 : this.omVerificationData.hashCode();
        return result + hash;
    }
}
