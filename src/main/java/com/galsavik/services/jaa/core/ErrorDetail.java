package com.galsavik.services.jaa.core;

import android.os.Parcel;
import android.os.Parcelable;

/** An error of a response: its code and message. */
public class ErrorDetail implements Parcelable {

    public final String code;

    public final String message;

    public ErrorDetail(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(code);
        parcel.writeString(message);
    }

    public static final Creator<ErrorDetail> CREATOR = new Creator<ErrorDetail>() {
        @Override
        public ErrorDetail createFromParcel(Parcel parcel) {
            return new ErrorDetail(parcel.readString(), parcel.readString());
        }

        @Override
        public ErrorDetail[] newArray(int size) {
            return new ErrorDetail[size];
        }
    };
}
