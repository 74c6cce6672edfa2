/*
 * Holds an image and name pair mapped from JSON by Gson field names, and lets it cross Android
 * parcels by writing both strings in a fixed order and reading them back in that same order.
 */
package com.galsavik.jiogamessdk.model.gameDetails

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AvailableIconSizesItem(
    @SerializedName("image") val image: String? = null,
    @SerializedName("name") val name: String? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(image)
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AvailableIconSizesItem> {
        override fun createFromParcel(parcel: Parcel): AvailableIconSizesItem {
            // Kotlin evaluates arguments left to right, so the first readString fills image and
            // the second fills name, matching writeToParcel; swapping the two writes would
            // silently swap the fields.
            return AvailableIconSizesItem(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<AvailableIconSizesItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableIconSizesItem> = Creator()
    }
}
