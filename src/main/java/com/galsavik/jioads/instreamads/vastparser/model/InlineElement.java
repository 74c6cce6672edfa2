/*
 * Mutable record of an inline ad: ad system, error URL, title, description, serving id, impression
 * URLs, creatives, extensions, OM verification list, viewable impression data and a fallback flag.
 * The flag starts false from the no-argument constructor and markAsFallbackAd only sets it to
 * true; no method here clears it, though the public field can be written directly. Equality and
 * hashing cover all eleven fields, including the flag.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InlineElement {
    public String adSystem;
    public String errorUrl;
    public String adTitle;
    public String description;
    public String adservingId;
    public List impressionUrls;
    public List creatives;
    public List extensions;
    public List omVerificationData;
    public ViewableImpression viewableImpression;
    /**
     * Part of equality: marking an instance as fallback makes it unequal to an otherwise identical
     * unmarked one.
     */
    public boolean fallbackAd;

    public final boolean isFallbackAd() {
        return this.fallbackAd;
    }

    /**
     * One-way switch; calling it again just reassigns true.
     */
    public final void markAsFallbackAd() {
        this.fallbackAd = true;
    }

    /**
     * Stores arguments as given; lists are held by reference, so caller changes to them show here.
     */
    public InlineElement(String adSystem, String errorUrl, String adTitle, String description, String adservingId, List impressionUrls, List creatives, List extensions, List omVerificationData, ViewableImpression viewableImpression, boolean fallbackAd) {
        this.adSystem = adSystem;
        this.errorUrl = errorUrl;
        this.adTitle = adTitle;
        this.description = description;
        this.adservingId = adservingId;
        this.impressionUrls = impressionUrls;
        this.creatives = creatives;
        this.extensions = extensions;
        this.omVerificationData = omVerificationData;
        this.viewableImpression = viewableImpression;
        this.fallbackAd = fallbackAd;
    }

    /**
     * All references null and fallbackAd false; the public fields can be filled in afterwards.
     */
    public InlineElement() {
        this(null, null, null, null, null, null, null, null, null, null, false);
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this instance and its
     * hash.
     */
    public final List getCreatives() {
        return this.creatives;
    }

    @Override
    public final String toString() {
        // Prints impressionUrls as impressionUrl and the flag as isFallbackAd.
        return "InlineElement(adSystem=" + this.adSystem + ", errorUrl=" + this.errorUrl + ", adTitle=" + this.adTitle + ", description=" + this.description + ", adservingId=" + this.adservingId + ", impressionUrl=" + this.impressionUrls + ", creatives=" + this.creatives + ", extensions=" + this.extensions + ", omVerificationData=" + this.omVerificationData + ", viewableImpression=" + this.viewableImpression + ", isFallbackAd=" + this.fallbackAd + ')';
    }

    /**
     * Checks the ten reference fields with null-safe Intrinsics.areEqual, then compares the
     * boolean flag directly.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof InlineElement)) {
            return false;
        } else {
            InlineElement other = (InlineElement) o;
            if (!Intrinsics.areEqual(this.adSystem, other.adSystem)) {
                return false;
            } else if (!Intrinsics.areEqual(this.errorUrl, other.errorUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.adTitle, other.adTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.description, other.description)) {
                return false;
            } else if (!Intrinsics.areEqual(this.adservingId, other.adservingId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.impressionUrls, other.impressionUrls)) {
                return false;
            } else if (!Intrinsics.areEqual(this.creatives, other.creatives)) {
                return false;
            } else if (!Intrinsics.areEqual(this.extensions, other.extensions)) {
                return false;
            } else if (!Intrinsics.areEqual(this.omVerificationData, other.omVerificationData)) {
                return false;
            } else if (!Intrinsics.areEqual(this.viewableImpression, other.viewableImpression)) {
                return false;
            } else if (this.fallbackAd != other.fallbackAd) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 31-based fold over the same eleven fields, null as 0 and the flag as 1 or 0; an instance
     * from the no-argument constructor hashes to 0, or to exactly 1 once marked as fallback.
     * Fields are mutable, so don't change one while the instance is a hash key.
     */
    @Override
    public final int hashCode() {
        int hash = this.adSystem == null ? 0 : this.adSystem.hashCode();
        int result = hash * 31;
        hash = this.errorUrl == null ? 0 : this.errorUrl.hashCode();
        result = (result + hash) * 31;
        hash = this.adTitle == null ? 0 : this.adTitle.hashCode();
        result = (result + hash) * 31;
        hash = this.description == null ? 0 : this.description.hashCode();
        result = (result + hash) * 31;
        hash = this.adservingId == null ? 0 : this.adservingId.hashCode();
        result = (result + hash) * 31;
        hash = this.impressionUrls == null ? 0 : this.impressionUrls.hashCode();
        result = (result + hash) * 31;
        hash = this.creatives == null ? 0 : this.creatives.hashCode();
        result = (result + hash) * 31;
        hash = this.extensions == null ? 0 : this.extensions.hashCode();
        result = (result + hash) * 31;
        hash = this.omVerificationData == null ? 0 : this.omVerificationData.hashCode();
        result = (result + hash) * 31;
        hash = this.viewableImpression == null ? 0 : this.viewableImpression.hashCode();
        result = (result + hash) * 31;
        hash = this.fallbackAd ? 1 : 0;
        return result + hash;
    }
}
