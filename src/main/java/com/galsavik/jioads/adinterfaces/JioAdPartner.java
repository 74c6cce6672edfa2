/*
 * Mutable holder for an ad partner's name and SDK version, readable and writable through plain
 * getters and setters.
 */
package com.galsavik.jioads.adinterfaces;

public class JioAdPartner {
    /**
     * Both fields read "UNKNOWN" until set; the setters store any value given, including null.
     */
    public String partnerName = "UNKNOWN";
    public String partnerSDKVersion = "UNKNOWN";

    public String getPartnerName() {
        return this.partnerName;
    }

    public String getPartnerSDKVersion() {
        return this.partnerSDKVersion;
    }

    public void setPartnerName(String str) {
        this.partnerName = str;
    }

    public void setPartnerSDKVersion(String str) {
        this.partnerSDKVersion = str;
    }
}
