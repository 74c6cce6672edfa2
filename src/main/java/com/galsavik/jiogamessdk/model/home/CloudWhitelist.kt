package com.galsavik.jiogamessdk.model.home

import android.os.Parcel
import android.os.Parcelable

/**
 * The cloud whitelist of a home element; no field of it is read, so it parcels as nothing.
 */
class CloudWhitelist : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CloudWhitelist> {
            override fun createFromParcel(parcel: Parcel): CloudWhitelist {
                return CloudWhitelist()
            }

            override fun newArray(size: Int): Array<CloudWhitelist?> {
                return arrayOfNulls(size)
            }
        }
    }
}
