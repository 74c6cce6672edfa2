package com.google.android.gms.ads;

/**
 * Stand-in for the Play services ads request (the ad service is not rebuilt; not served here): a
 * request and its builder, which carry nothing. The mediation partners' load steps
 * (jioreel.ssai.DispatchRunnable 13-16) take them.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
