/*
 * Holds two nullable, mutable strings that Gson fills from the JSON keys "100X100" and "150X150".
 * In the Parcel they are just two strings, with the "100X100" value first. Creator passes them
 * back to the constructor in that order, and a null written in either slot reads back as null.
 */
package com.galsavik.jiogamessdk.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AvailableImages (
        @SerializedName("100X100") var jsonMember100X100 : String? = null,
        @SerializedName("150X150") var jsonMember150X150 : String? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(jsonMember100X100)
        out.writeString(jsonMember150X150)
    }

    class Creator : Parcelable.Creator<AvailableImages> {

        override fun createFromParcel(input: Parcel): AvailableImages {
            return AvailableImages(input.readString(), input.readString())
        }

        override fun newArray(size: Int): Array<AvailableImages?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AvailableImages> = Creator()
    }
}
