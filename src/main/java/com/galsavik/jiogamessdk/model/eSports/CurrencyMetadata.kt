/*
 * Holds an untyped value and three optional strings (description, sponsor, plan id) parsed by
 * Gson. It parcels them as one tagged value followed by three strings, and the wrapper classes
 * embed this layout directly after their presence flag.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CurrencyMetadata(
    val any: Any? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("sponsorer")
    val sponsor: String? = null,
    @SerializedName("planId")
    val planId: String? = null
) : Parcelable {
    /**
     * readValue uses this class's loader to rebuild a Parcelable value. readString returns null
     * for a string written as null, so for example a null sponsor stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(CurrencyMetadata::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The order must match the constructor: value, description, sponsor, planId. Swapping two
     * writes would silently swap those strings on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(any)
        parcel.writeString(description)
        parcel.writeString(sponsor)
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
