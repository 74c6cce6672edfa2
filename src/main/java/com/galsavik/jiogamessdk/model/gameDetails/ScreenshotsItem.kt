/*
 * Wraps a single screenshot image URL, mapped from JSON by Gson, in a Parcelable whose whole
 * parcel form is that one string, null included.
 */
package com.galsavik.jiogamessdk.model.gameDetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ScreenshotsItem(
    @SerializedName("image_url") val imageUrl: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This is the only slot written, so createFromParcel reads exactly one string back.
        out.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ScreenshotsItem> {
        override fun createFromParcel(parcel: Parcel): ScreenshotsItem {
            return ScreenshotsItem(parcel.readString())
        }

        override fun newArray(size: Int): Array<ScreenshotsItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenshotsItem> = Creator()
    }
}
