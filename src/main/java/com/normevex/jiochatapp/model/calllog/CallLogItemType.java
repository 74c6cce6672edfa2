package com.normevex.jiochatapp.model.calllog;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SessionInfoCreator;

/** A kind of call log entry with its id, label and address. */
public class CallLogItemType implements Parcelable {
    public static final Parcelable.Creator<CallLogItemType> CREATOR = new SessionInfoCreator(14);

    public int itemType;
    public long itemId;
    public String label;
    public Uri uri;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeLong(itemId);
        dest.writeString(label);
        dest.writeValue(uri);
    }
}
