/*
 * Describes one prize-pool entry: a currency type, its metadata and an integer value, parsed from
 * JSON by Gson and Parcelable for Android. The nested CurrencyMetadata is written inline into the
 * same Parcel, so both sides must handle it in the same slot.
 */
package com.galsavik.jiogamessdk.model.arena.ugTournament

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CrownPrizePoolItem(
    @SerializedName("currency_type")
    val currencyType: String,
    @SerializedName("currency_metadata")
    val currencyMetadata: CurrencyMetadata,
    @SerializedName("value")
    val value: Int
) : Parcelable {
    /**
     * The !! expects a non-null type string in the parcel and throws if null was read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        CurrencyMetadata.CREATOR.createFromParcel(parcel),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currencyType)
        // Writes the metadata fields between the type string and the value. The constructor reads
        // them back at that point through CurrencyMetadata.CREATOR.
        currencyMetadata.writeToParcel(parcel, flags)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CrownPrizePoolItem> {
        override fun createFromParcel(parcel: Parcel): CrownPrizePoolItem {
            return CrownPrizePoolItem(parcel)
        }

        override fun newArray(size: Int): Array<CrownPrizePoolItem?> {
            return arrayOfNulls(size)
        }
    }
}
