/*
 * Holds one prize pool entry parsed from JSON by Gson and lets it travel between Android
 * components in a Parcel. writeToParcel and CREATOR.createFromParcel walk the fields in the same
 * order. Each nullable field that is not a string is preceded by a 0 or 1 int that marks whether
 * it is absent.
 */
package com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CrownPrizePoolItem(
    @SerializedName("currency_type")
    val currencyType: String? = null,
    @SerializedName("currency_metadata")
    val currencyMetadata: CurrencyMetadata? = null,
    @SerializedName("value")
    val value: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CrownPrizePoolItem> {
            override fun newArray(size: Int) = arrayOfNulls<CrownPrizePoolItem>(size)
            // Reads currencyType, then the metadata flag and the nested CurrencyMetadata, then the
            // value flag and value, mirroring the order used by writeToParcel.
            override  fun createFromParcel(parcel: Parcel) = CrownPrizePoolItem(
                parcel.readString(), 
                if (parcel.readInt() == 0) null else CurrencyMetadata.CREATOR.createFromParcel(parcel), 
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(currencyType)
            if (currencyMetadata == null) writeInt(0) 
            else {
                writeInt(1)
                currencyMetadata.writeToParcel(this, flags)
            }
            // A null value writes only 0, while a value of 5 writes 1 then 5, so the reader
            // consumes two ints.
            if (value == null) writeInt(0) else {
                writeInt(1)
                writeInt(value)
            }
        }
    }
}
