/*
 * Describes the currency a prize is paid in and lets it travel through a Parcel as four strings in
 * a fixed order. Prize writes and reads it inline within its own data.
 */
package com.galsavik.jiogamessdk.model.arena.challengePostScore

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CurrencyMetadata(
    @SerializedName("image")
    val image: String,
    @SerializedName("sponsorer")
    val sponsorer: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("planId")
    val planId: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Every field must be non-null when written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
        dest.writeString(sponsorer)
        dest.writeString(description)
        dest.writeString(planId)
    }

    companion object CREATOR : Parcelable.Creator<CurrencyMetadata> {
        /**
         * Each readString()!! throws if its slot held null, and a change in field order would put
         * strings into the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel) = CurrencyMetadata(
            image = parcel.readString()!!,
            sponsorer = parcel.readString()!!,
            description = parcel.readString()!!,
            planId = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<CurrencyMetadata>(size)
    }
}
