/*
 * Describes one joining fee as a currency type string, a nested currency metadata object and an
 * integer value, parcelled in that order.
 */
package com.galsavik.jiogamessdk.model.arena.ugTournament

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JoiningFeeItem(
    @SerializedName("currency_type")
    val currencyType: String,
    @SerializedName("currency_metadata")
    val currencyMetadata: CurrencyMetadata,
    @SerializedName("value")
    val value: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        CurrencyMetadata.CREATOR.createFromParcel(parcel),
        parcel.readInt()) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currencyType)
        // The metadata is written inline with no null marker, so the constructor reads it at this
        // exact spot through its CREATOR, and the value int must come after it.
        currencyMetadata.writeToParcel(parcel, flags)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JoiningFeeItem> {
        override fun createFromParcel(parcel: Parcel): JoiningFeeItem {
            return JoiningFeeItem(parcel)
        }

        override fun newArray(size: Int): Array<JoiningFeeItem?> {
            return arrayOfNulls(size)
        }
    }
}
