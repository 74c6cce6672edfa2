package com.galsavik.services.jaa.core;

import android.os.Parcel;
import android.os.Parcelable;

/** What an upgrade needs: the stored version and environment, the current ones, the upgrade config. */
public class UpgradeData implements Parcelable {

    /** This agent's version. */
    public static final int VERSION = 1605260;

    public final int previousVersion;
    public final String previousEnvironment;
    public final int currentVersion;
    public final String currentEnvironment;
    public final ConfigPayload config;

    public UpgradeData(int previousVersion, String previousEnvironment, String currentEnvironment, ConfigPayload config) {
        this(previousVersion, previousEnvironment, VERSION, currentEnvironment, config);
    }

    private UpgradeData(int previousVersion, String previousEnvironment, int currentVersion, String currentEnvironment,
            ConfigPayload config) {
        this.previousVersion = previousVersion;
        this.previousEnvironment = previousEnvironment;
        this.currentVersion = currentVersion;
        this.currentEnvironment = currentEnvironment;
        this.config = config;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(previousVersion);
        parcel.writeString(previousEnvironment);
        parcel.writeInt(currentVersion);
        parcel.writeString(currentEnvironment);
        parcel.writeSerializable(config);
    }

    public static final Creator<UpgradeData> CREATOR = new Creator<UpgradeData>() {
        @Override
        public UpgradeData createFromParcel(Parcel parcel) {
            return new UpgradeData(parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(),
                    (ConfigPayload) parcel.readSerializable());
        }

        @Override
        public UpgradeData[] newArray(int size) {
            return new UpgradeData[size];
        }
    };
}
