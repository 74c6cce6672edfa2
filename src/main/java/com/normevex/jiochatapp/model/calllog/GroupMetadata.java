package com.normevex.jiochatapp.model.calllog;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SessionInfoCreator;

/**
 * One row of the call log list: the newest call of a group of calls with the same peer, where the
 * group starts in the merged list and how many calls it holds.
 */
public class GroupMetadata implements Parcelable {
    public static final Parcelable.Creator<GroupMetadata> CREATOR = new SessionInfoCreator(15);

    public int position;
    public int childCount;
    public CallLogBean callLogBean;
    /** The group's call type as CallLogManager groups it: 0 for a system call, else the app call's base_call_type. */
    public int mCallType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(childCount);
        dest.writeValue(callLogBean);
    }
}
