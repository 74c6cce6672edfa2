/*
 * Describes one static reward: a currency type string, optional CurrencyMetadata and an optional
 * integer value. writeToParcel writes the string, then a flag followed by the nested metadata's
 * two strings, then a flag followed by the value, and the Parcel constructor reads them in that
 * order.
 */
package com.galsavik.jiogamessdk.model.arena.tournamentStory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StaticRewardItem(
    @SerializedName("currency_type") val currencyType: String? = null,
    @SerializedName("currency_metadata") val currencyMetadata: CurrencyMetadata? = null,
    @SerializedName("value") val value: Int? = null
) : Parcelable {
    /**
     * For currencyType "coins", no metadata and value 50, the parcel holds "coins", 0, 1, 50.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else CurrencyMetadata.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    // Nullable values are preceded by a flag: 0 for null, 1 for present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currencyType)
        // Metadata is only flagged here; its own writeToParcel writes both of its strings right
        // after the 1.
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

    companion object CREATOR : Parcelable.Creator<StaticRewardItem> {
        override fun createFromParcel(parcel: Parcel): StaticRewardItem {
            return StaticRewardItem(parcel)
        }

        override fun newArray(size: Int): Array<StaticRewardItem?> {
            return arrayOfNulls(size)
        }
    }
}
