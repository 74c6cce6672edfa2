package com.cloud.datagrinchsdk.api;

import android.content.Context;

import com.cloud.datagrinchsdk.utils.DataGrinch;

/**
 * Collects init options; only init() hands them to DataGrinch, and the setters take effect for
 * that call alone. Environment defaults to "PROD"; dispatchInterval defaults to 0, which init
 * raises to 2 minutes.
 */
public class DataGrinchApi$DataGrinchBuilder {
    String appKey;
    String environment = "PROD";
    boolean advertisingIdEnabled;
    int dispatchInterval;
    boolean trackLocation;
    Context context;

    public DataGrinchApi$DataGrinchBuilder(final String appKey, final Context context) {
        this.appKey = appKey;
        this.context = context;
    }

    public DataGrinchApi$DataGrinchBuilder enableTrackLocation(final boolean b) {
        trackLocation = b;
        return this;
    }

    /**
     * The flag is ignored and getAutoTrack always returns false.
     */
    public DataGrinchApi$DataGrinchBuilder setAutoTrack(final boolean b) {
        return this;
    }

    public DataGrinchApi$DataGrinchBuilder enableAdvertisingId(final boolean advertisingId) {
        advertisingIdEnabled = advertisingId;
        return this;
    }

    public DataGrinchApi$DataGrinchBuilder setDispatchInterval(final int dispatchInterval) {
        this.dispatchInterval = dispatchInterval;
        return this;
    }

    /**
     * Only "PROD" and "DEV" change the server URL in init; any other value leaves
     * ServiceConstants.SERVER_URL as it was.
     */
    public DataGrinchApi$DataGrinchBuilder setEnvironment(final String environment) {
        this.environment = environment;
        return this;
    }

    public String getEnvironment() {
        return environment;
    }

    public boolean getEnableAdvertisingId() {
        return advertisingIdEnabled;
    }

    public int getDispatchInterval() {
        return dispatchInterval;
    }

    public boolean getEnableTrackLocation() {
        return trackLocation;
    }

    public boolean getAutoTrack() {
        return false;
    }

    /**
     * Must run before any DataGrinchApi call, since those rely on the static context set by
     * DataGrinch.init.
     */
    public void init() {
        new DataGrinch().init(this.appKey, this.context, this);
    }
}
