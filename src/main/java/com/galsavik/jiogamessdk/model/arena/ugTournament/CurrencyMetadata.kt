/*
 * Carries optional sponsor, description and plan-id strings for a currency entry, filled by Gson
 * from JSON. It is Parcelable so it can be parcelled on its own or nested inline inside
 * CrownPrizePoolItem's parcel.
 */
package com.galsavik.jiogamessdk.model.arena.ugTournament

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CurrencyMetadata(
    @SerializedName("sponsorer")
    val sponsorer: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("planId")
    val planId: String? = null
) : Parcelable {
    /**
     * Reads the three strings in the order writeToParcel writes them; a null string that was
     * written reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sponsorer)
        parcel.writeString(description)
        parcel.writeString(planId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CurrencyMetadata> {
        override fun createFromParcel(parcel: Parcel): CurrencyMetadata {
            return CurrencyMetadata(parcel)
        }

        override fun newArray(size: Int): Array<CurrencyMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
