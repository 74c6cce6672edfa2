/*
 * Holds the TimestampDisplay feature flag and an optional TimestampStyle, written with a
 * presence-marker scheme: 1 then the value, or 0 alone. Write order and read order must match
 * field by field.
 */
package com.welrolix.nanoengine.model.configuration

import android.os.Parcel
import android.os.Parcelable

class TimestampFtr(enabled: Boolean? = null,
                   var style: TimestampStyle? = null) : FeatureBase("TimestampDisplay", enabled), Parcelable {

    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readValue(Boolean::class.java.classLoader) as Boolean? else null,
            if (parcel.readInt() != 0) parcel.readValue(TimestampStyle::class.java.classLoader) as TimestampStyle else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (enabled != null) {
            parcel.writeInt(1)
            parcel.writeValue(enabled)
        } else {
            parcel.writeInt(0)
        }
        if (style != null) {
            parcel.writeInt(1)
            // writeValue stores a Parcelable by class name plus its own writeToParcel, so
            // TimestampStyle's layout nests here and readValue needs its class loader to find
            // CREATOR.
            parcel.writeValue(style)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimestampFtr> {
            override fun createFromParcel(parcel: Parcel): TimestampFtr {
                return TimestampFtr(parcel)
            }

            override fun newArray(size: Int): Array<TimestampFtr?> {
                return arrayOfNulls(size)
            }
        }


    }
}
