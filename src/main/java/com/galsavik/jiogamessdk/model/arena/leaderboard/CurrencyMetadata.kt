/*
 * Holds two optional strings that Gson fills from the JSON keys in the annotations, and flattens
 * them into an Android Parcel. writeToParcel and Creator.createFromParcel must handle the fields
 * in the same order, sponsorer first and description second.
 */
package com.galsavik.jiogamessdk.model.arena.leaderboard

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CurrencyMetadata(
    @SerializedName("sponsorer")
    val sponsorer: String? = null,
    @SerializedName("description")
    val description: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sponsorer)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CurrencyMetadata> {
        override fun createFromParcel(parcel: Parcel): CurrencyMetadata {
            // Kotlin evaluates arguments left to right, so the first readString yields sponsorer.
            // Null strings need no presence flag because Parcel records them itself.
            return CurrencyMetadata(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CurrencyMetadata?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrencyMetadata> = Creator()
    }
}
