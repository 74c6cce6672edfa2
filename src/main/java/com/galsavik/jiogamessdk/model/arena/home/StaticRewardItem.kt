/*
 * Models one reward entry with a currency type, optional nested currency metadata and an optional
 * amount, filled by Gson and parcelable for passing between components. The nested
 * CurrencyMetadata is written inline into the same parcel rather than as a separate object, so its
 * own writer and CREATOR must consume the same bytes.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StaticRewardItem(

    @field:SerializedName("currency_type")
    val currencyType: String? = null,

    @field:SerializedName("currency_metadata")
    val currencyMetadata: CurrencyMetadata? = null,

    @field:SerializedName("value")
    val value: Int? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currencyType)
        // The flag comes before the nested fields, and the value flag follows them directly.
        // CurrencyMetadata must therefore read back exactly what it wrote, or the value will be
        // read from the wrong position.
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
            return StaticRewardItem(
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Reads the nested fields from the parcel's current position, right after the
                    // flag, using CurrencyMetadata's own creator.
                    CurrencyMetadata.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<StaticRewardItem?> {
            return arrayOfNulls(size)
        }
    }
}
