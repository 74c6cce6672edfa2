/*
 * Holds one prize amount with its currency type and currency metadata. Gson fills it from
 * snake_case JSON keys, and it moves between Android components as a Parcelable. A Parcel stores
 * values by position only, so writeToParcel and CREATOR.createFromParcel must handle the three
 * fields in the same order.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Prize(
    @SerializedName("currency_type") val currencyType: String? = null,
    @SerializedName("currency_metadata") val currencyMetadata: CurrencyMetadata? = null,
    @SerializedName("value") val value: Int? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Prize> = object : Parcelable.Creator<Prize> {
            override fun createFromParcel(`in`: Parcel): Prize {
                return Prize(
                    `in`.readString(),
    `in`.readInt().takeIf { it != 0 }?.let { CurrencyMetadata.CREATOR.createFromParcel(`in`) },

                    `in`.readInt().takeIf { it != 0 }?.let { `in`.readInt() }
                )
            }

            override fun newArray(size: Int): Array<Prize?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currencyType)
        currencyMetadata.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // A value of 50 is written as 1 then 50, while null is written as 0 alone, so a real 0
        // prize stays distinct from a missing one.
        value.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
    }

}
