/*
 * Holds a nullable image string and name that Gson fills from the "image" and "name" keys.
 * writeToParcel writes image and then name, and Creator reads two strings back in that same order,
 * so the two sides must change together.
 */
package com.galsavik.jiogamessdk.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AvailableIconSizesItem (@SerializedName("image") val image: String? = null, @SerializedName("name") val name: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(image)
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<AvailableIconSizesItem> {

        override fun createFromParcel(input: Parcel): AvailableIconSizesItem {
            return AvailableIconSizesItem(input.readString(),input.readString())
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
