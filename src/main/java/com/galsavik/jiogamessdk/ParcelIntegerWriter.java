/*
 * Writes i followed by the Integer's value to a Parcel; null throws, and writeFlaggedInt does
 * exactly the same.
 */
package com.galsavik.jiogamessdk;

import android.os.Parcel;

public final class ParcelIntegerWriter {
    public static void writeInteger(Parcel parcel, int i, Integer num) {
        parcel.writeInt(i);
        parcel.writeInt(num.intValue());
    }

    public static void writeFlaggedInt(Parcel parcel, int i, Integer num) {
        writeInteger(parcel, i, num);
    }
}
