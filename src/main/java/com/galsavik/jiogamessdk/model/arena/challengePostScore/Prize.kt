/*
 * Represents a challenge prize made of a currency type, that currency's metadata and an integer
 * value. Its Parcel form is the type string, then the metadata's four strings, then the value.
 */
package com.galsavik.jiogamessdk.model.arena.challengePostScore

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Prize(
    @SerializedName("currency_type")
    val currencyType: String,
    @SerializedName("currency_metadata")
    val currencyMetadata: CurrencyMetadata,
    @SerializedName("value")
    val value: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currencyType)
        // The metadata goes between the type and the value, and createFromParcel reads them in
        // that same order.
        currencyMetadata.writeToParcel(dest, flags)
        dest.writeInt(value)
    }

    companion object CREATOR : Parcelable.Creator<Prize> {
        override fun createFromParcel(parcel: Parcel) = Prize(
            currencyType = parcel.readString()!!,
            currencyMetadata = CurrencyMetadata.CREATOR.createFromParcel(parcel),
            value = parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<Prize>(size)
    }
}
