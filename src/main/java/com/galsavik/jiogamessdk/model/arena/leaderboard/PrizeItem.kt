/*
 * Describes one prize: a currency type string, optional CurrencyMetadata and an optional integer
 * value, filled by Gson and carried across Parcels. writeToParcel emits currencyType, then the
 * metadata presence flag and its inline fields, then the value flag and the value.
 * createFromParcel consumes them in that same order.
 */
package com.galsavik.jiogamessdk.model.arena.leaderboard

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PrizeItem(
    @SerializedName("currency_type")
    val currencyType: String? = null,
    @SerializedName("currency_metadata")
    val currencyMetadata: CurrencyMetadata? = null,
    @SerializedName("value")
    val value: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currencyType)
        // Nullable values are written as a presence flag followed by the value
        if (currencyMetadata == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currencyMetadata.writeToParcel(parcel, flags)
        }
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PrizeItem> {
        override fun createFromParcel(parcel: Parcel): PrizeItem {
            // Kotlin evaluates constructor arguments left to right, so the three reads happen in
            // write order. Moving an argument would swap which parcel data lands in which field.
            return PrizeItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else CurrencyMetadata.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<PrizeItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrizeItem> = Creator()
    }
}
