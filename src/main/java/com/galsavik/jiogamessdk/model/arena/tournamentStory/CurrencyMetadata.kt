/*
 * Holds two optional strings, sponsorer and description, from JSON and moves them through a Parcel
 * in that fixed order.
 */
package com.galsavik.jiogamessdk.model.arena.tournamentStory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CurrencyMetadata(
    @SerializedName("sponsorer") val sponsorer: String? = null,
    @SerializedName("description") val description: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * No presence flags are needed here, because Parcel.writeString records a null itself and
     * readString returns it as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sponsorer)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<CurrencyMetadata> {
        override fun createFromParcel(parcel: Parcel): CurrencyMetadata {
            return CurrencyMetadata(parcel)
        }

        override fun newArray(size: Int): Array<CurrencyMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
