package com.galsavik.mhood.services.api.analytics;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads an AnalyticsSession back from a parcel. */
final class AnalyticsSessionCreator implements Parcelable.Creator<AnalyticsSession> {

    @Override
    public AnalyticsSession createFromParcel(Parcel parcel) {
        return new AnalyticsSession(parcel, (byte) 0);
    }

    @Override
    public AnalyticsSession[] newArray(int size) {
        return new AnalyticsSession[size];
    }
}
