/*
 * Mutable record of one verification entry: vendor key, parameter string, verification URL and a
 * skip offset, all strings. Equality and hashing cover the four fields, with null accepted in
 * each.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import kotlin.jvm.internal.Intrinsics;

public final class OmVerificationData {
    public String vendorKey;
    public String verificationParameters;
    public String verificationUrl;
    /**
     * A separate field from Linear.skipOffset; this class neither reads nor links the two.
     */
    public String skipOffset;

    public OmVerificationData(String vendorKey, String verificationParameters, String verificationUrl, String skipOffset) {
        this.vendorKey = vendorKey;
        this.verificationParameters = verificationParameters;
        this.verificationUrl = verificationUrl;
        this.skipOffset = skipOffset;
    }

    /**
     * Leaves all four fields null for later assignment through the public fields.
     */
    public OmVerificationData() {
        this(null, null, null, null);
    }


    @Override
    public final String toString() {
        return "OmVerificationData(vendorKey=" + this.vendorKey + ", verificationParameters=" + this.verificationParameters + ", verificationUrl=" + this.verificationUrl + ", skipOffset=" + this.skipOffset + ')';
    }

    /**
     * Two instances are equal only when all four strings match, a pair of nulls counting as a
     * match via Intrinsics.areEqual.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof OmVerificationData)) {
            return false;
        } else {
            OmVerificationData other = (OmVerificationData) o;
            if (!Intrinsics.areEqual(this.vendorKey, other.vendorKey)) {
                return false;
            } else if (!Intrinsics.areEqual(this.verificationParameters, other.verificationParameters)) {
                return false;
            } else if (!Intrinsics.areEqual(this.verificationUrl, other.verificationUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.skipOffset, other.skipOffset)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 31-based fold with null as 0; with only vendorKey "a" set the result is 97 × 31³ = 2889727,
     * and all-null fields give 0.
     */
    @Override
    public final int hashCode() {
        int hash = this.vendorKey == null ? 0 : this.vendorKey.hashCode();
        int result = hash * 31;
        hash = this.verificationParameters == null ? 0 : this.verificationParameters.hashCode();
        result = (result + hash) * 31;
        hash = this.verificationUrl == null ? 0 : this.verificationUrl.hashCode();
        result = (result + hash) * 31;
        hash = this.skipOffset == null ? 0 : this.skipOffset.hashCode();
        return result + hash;
    }
}
