/*
 * Parcelable holder for a session's key, start time, state and three flags; reading back is
 * delegated to SessionInfoCreator through CREATOR.
 */
package com.normevex.jiochatapp.ui.fragments.avchat;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SessionInfoCreator;

public class SessionInfo implements Parcelable {
  public String sessionKey;
  public long startTime;
  public int state;
  public boolean muted;
  public boolean videoEnabled;
  public boolean connected;
  public static final Parcelable.Creator CREATOR = new SessionInfoCreator(17);

  @Override
  public final void writeToParcel(Parcel parcel, int flag) {
    parcel.writeString(this.sessionKey);
    parcel.writeLong(this.startTime);
    parcel.writeInt(this.state);
    // Each boolean goes out as one byte, 1 or 0, and the reading side must take the fields in
    // exactly this order.
    parcel.writeByte((byte) (this.muted ? 1 : 0));
    parcel.writeByte((byte) (this.videoEnabled ? 1 : 0));
    parcel.writeByte((byte) (this.connected ? 1 : 0));
  }

  @Override
  public final int describeContents() {
    return 0;
  }
}
