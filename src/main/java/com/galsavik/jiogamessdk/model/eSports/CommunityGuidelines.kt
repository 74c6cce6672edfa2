/*
 * Carries one untyped value and parcels it with writeValue/readValue, which store a type tag
 * before the value. Only types that Parcel supports (strings, numbers, lists, maps, Parcelables
 * and so on) can be written, and others make writeValue throw.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable

data class CommunityGuidelines(
    val any: Any? = null
) : Parcelable {
    /**
     * Passes this class's loader so that a Parcelable held in the field can be re-created when
     * read back.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(CommunityGuidelines::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(any)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommunityGuidelines> {
        override fun createFromParcel(parcel: Parcel): CommunityGuidelines {
            return CommunityGuidelines(parcel)
        }

        override fun newArray(size: Int): Array<CommunityGuidelines?> {
            return arrayOfNulls(size)
        }
    }
}
