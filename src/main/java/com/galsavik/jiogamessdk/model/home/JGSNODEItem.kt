package com.galsavik.jiogamessdk.model.home

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A home element's node: the page it opens (dp) and its address, parcelled as dp then url.
 */
data class JGSNODEItem(

        @field:SerializedName("dp")
        val dp: String? = null,

        @field:SerializedName("url")
        val url: String? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(dp)
        out.writeString(url)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JGSNODEItem> {
            override fun createFromParcel(parcel: Parcel): JGSNODEItem {
                return JGSNODEItem(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<JGSNODEItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
