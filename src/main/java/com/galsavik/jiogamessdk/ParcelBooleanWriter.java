/*
 * Writes i, then the Boolean as 1 or 0, to a Parcel; null throws.
 */
package com.galsavik.jiogamessdk;

import android.os.Parcel;

public final class ParcelBooleanWriter {
    public static void writeBoolean(Parcel parcel, int i, Boolean bool) {
        parcel.writeInt(i);
        parcel.writeInt(bool.booleanValue() ? 1 : 0);
    }
}
