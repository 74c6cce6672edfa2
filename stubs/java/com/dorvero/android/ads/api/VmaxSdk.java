package com.dorvero.android.ads.api;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class VmaxSdk {
    public com.dorvero.android.ads.api.AddOns.Environment environment;
    public void calculateSubscriberId(android.content.Context context, Object value) { }
    public Object fetchAdvertisingId(android.content.Context context, com.dorvero.android.ads.common.SubscriberIdListener subscriberIdListener) { return null; }
    public void fetchSubscriberId(android.content.Context context, com.dorvero.android.ads.common.SubscriberIdListener subscriberIdListener) { }
    public Object getApplicationContext() { return null; }
    public static com.dorvero.android.ads.api.VmaxSdk getInstance() { return null; }
    public String getUserDataJson(android.content.Context context) { return null; }
    public void setContext(android.content.Context context) { }

    public static class ContentVideoHandler {
        public String getValue() { return null; }
    }

    public static class ContentVideoPlayer {
        public String getValue() { return null; }
    }

    public static class RequestType {
    }

    public static class ViewabilityPartner {
        public String getValue() { return null; }
    }
}
