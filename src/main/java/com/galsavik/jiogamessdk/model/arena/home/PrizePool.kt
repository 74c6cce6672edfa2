/*
 * Models a prize pool total, with an amount, currency type and currency metadata, mapped by Gson
 * from snake_case JSON and Parcelable so it can be put into Intents or Bundles. Its parcel layout
 * is a string, then a presence flag with optional nested metadata, then a presence flag with an
 * optional int.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PrizePool(
    @SerializedName("currency_type") val currencyType: String? = null,
    @SerializedName("currency_metadata") val currencyMetadata: CurrencyMetadata? = null,
    @SerializedName("value") val value: Int? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrizePool> = object : Parcelable.Creator<PrizePool> {
            // Reads in the same order that writeToParcel writes, so CurrencyMetadata's reader must
            // consume exactly what its own writeToParcel produced.
            override fun createFromParcel(`in`: Parcel): PrizePool {
                return PrizePool(
                    `in`.readString(),
    `in`.readInt().takeIf { it != 0 }?.let { CurrencyMetadata.CREATOR.createFromParcel(`in`) },

                    `in`.readInt().takeIf { it != 0 }?.let { `in`.readInt() }
                )
            }

            override fun newArray(size: Int): Array<PrizePool?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currencyType)
        // For example, null metadata with value 100 writes the string, then 0, then 1 and 100.
        currencyMetadata.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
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
