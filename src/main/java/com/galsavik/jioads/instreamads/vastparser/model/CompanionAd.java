/*
 * Mutable record of one companion ad: its static, HTML or iframe resource, size, identifiers,
 * click-through URL, click and event tracking lists, and a JSON parameter object. Equality and
 * hashing cover all eleven fields, with null allowed in each, so two instances match only when
 * every field matches.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class CompanionAd {
    public String staticResourceUrl;
    public String htmlResource;
    public String iframeResource;
    /**
     * Height and width are kept as text, so equality is textual: "250" and "250.0" count as
     * different sizes.
     */
    public String height;
    public String width;
    public String companionId;
    public String adSlotId;
    public String clickThrough;
    /**
     * Raw List types leave element types unchecked here, and list equality is order-sensitive by
     * the List contract, so the same URLs in another order make two ads unequal.
     */
    public List clickTrackings;
    public List trackingEvents;
    public JSONObject adParameters;

    /**
     * Stores each argument as given, with no null checks and no copying of the lists or JSON
     * object, so later changes the caller makes to those objects show through this instance.
     */
    public CompanionAd(
        String staticResourceUrl,
        String htmlResource,
        String iframeResource,
        String height,
        String width,
        String companionId,
        String adSlotId,
        String clickThrough,
        List clickTrackings,
        List trackingEvents,
        JSONObject adParameters
    ) {

        this.staticResourceUrl = staticResourceUrl;
        this.htmlResource = htmlResource;
        this.iframeResource = iframeResource;
        this.height = height;
        this.width = width;
        this.companionId = companionId;
        this.adSlotId = adSlotId;
        this.clickThrough = clickThrough;
        this.clickTrackings = clickTrackings;
        this.trackingEvents = trackingEvents;
        this.adParameters = adParameters;
    }

    /**
     * Compares field by field in declaration order and returns false at the first mismatch;
     * Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CompanionAd)) {
            return false;
        } else {
            CompanionAd other = (CompanionAd) o;
            if (!Intrinsics.areEqual(this.staticResourceUrl, other.staticResourceUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.htmlResource, other.htmlResource)) {
                return false;
            } else if (!Intrinsics.areEqual(this.iframeResource, other.iframeResource)) {
                return false;
            } else if (!Intrinsics.areEqual(this.height, other.height)) {
                return false;
            } else if (!Intrinsics.areEqual(this.width, other.width)) {
                return false;
            } else if (!Intrinsics.areEqual(this.companionId, other.companionId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.adSlotId, other.adSlotId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.clickThrough, other.clickThrough)) {
                return false;
            } else if (!Intrinsics.areEqual(this.clickTrackings, other.clickTrackings)) {
                return false;
            } else if (!Intrinsics.areEqual(this.trackingEvents, other.trackingEvents)) {
                return false;
            } else if (!Intrinsics.areEqual(this.adParameters, other.adParameters)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Standard 31-multiplier fold over the same eleven fields equals uses, with null counting as
     * 0; all-null fields give 0, and with only adParameters set the result is its hash, added
     * without multiplying. Every field is mutable and changing one alters the hash, so don't
     * mutate an instance while it is held in a HashSet or as a HashMap key.
     */
    @Override
    public final int hashCode() {
        int hash = this.staticResourceUrl == null ? 0 : this.staticResourceUrl.hashCode();
        int result = hash * 31;
        hash = this.htmlResource == null ? 0 : this.htmlResource.hashCode();
        result = (result + hash) * 31;
        hash = this.iframeResource == null ? 0 : this.iframeResource.hashCode();
        result = (result + hash) * 31;
        hash = this.height == null ? 0 : this.height.hashCode();
        result = (result + hash) * 31;
        hash = this.width == null ? 0 : this.width.hashCode();
        result = (result + hash) * 31;
        hash = this.companionId == null ? 0 : this.companionId.hashCode();
        result = (result + hash) * 31;
        hash = this.adSlotId == null ? 0 : this.adSlotId.hashCode();
        result = (result + hash) * 31;
        hash = this.clickThrough == null ? 0 : this.clickThrough.hashCode();
        result = (result + hash) * 31;
        hash = this.clickTrackings == null ? 0 : this.clickTrackings.hashCode();
        result = (result + hash) * 31;
        hash = this.trackingEvents == null ? 0 : this.trackingEvents.hashCode();
        result = (result + hash) * 31;
        hash = this.adParameters == null ? 0 : this.adParameters.hashCode();
        return result + hash;
    }

    /**
     * Labels differ from field names (Companion, hTMLResource, id, adSlotID,
     * companionClickThrough, companionClickTracking), so search printed output by these labels.
     */
    @Override
    public final String toString() {
        return "Companion(staticResourceURL=" + this.staticResourceUrl + ", hTMLResource=" + this.htmlResource + ", iframeResource=" + this.iframeResource + ", height=" + this.height + ", width=" + this.width + ", id=" + this.companionId + ", adSlotID=" + this.adSlotId + ", companionClickThrough=" + this.clickThrough + ", companionClickTracking=" + this.clickTrackings + ", trackingEvents=" + this.trackingEvents + ", adParameters=" + this.adParameters + ')';
    }
}
