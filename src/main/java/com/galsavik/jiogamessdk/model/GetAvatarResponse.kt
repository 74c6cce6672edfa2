/*
 * Wraps the avatar list that Gson fills from the "GetAvatarResponse" key so it can pass between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must agree on one
 * layout: a leading int, then, for each element, a 0/1 presence flag followed by that element's
 * own parcel data. The element data is written and read by GetAvatarResponseItem.
 */
package com.galsavik.jiogamessdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelListWriter

data class GetAvatarResponse(
    @SerializedName("GetAvatarResponse")
    val getAvatarResponse: List<GetAvatarResponseItem?>? = null
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = getAvatarResponse
        if (list == null) {
            // A lone 0 stands for a null list, and the reader maps a leading 0 back to null.
            parcel.writeInt(0)
            return
        }
        for (item in ParcelListWriter.writeList(parcel, 1, list)) {
            if (item == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                item.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<GetAvatarResponse> {
        override fun createFromParcel(parcel: Parcel): GetAvatarResponse {
            val list: ArrayList<GetAvatarResponseItem?>?
            val parcelReadInt = parcel.readInt()
            // A count of 0 yields null rather than an empty list.
            if (parcelReadInt == 0) {
                list = null
            } else {
                list = ArrayList(parcelReadInt)
                for (i in 0 until parcelReadInt) {
                    // Each element is preceded by a presence flag: 0 means null, and any other
                    // value reads the item in place from the parcel.
                    list.add(if (parcel.readInt() == 0) null else GetAvatarResponseItem.CREATOR.createFromParcel(parcel))
                }
            }
            return GetAvatarResponse(list)
        }

        override fun newArray(size: Int): Array<GetAvatarResponse?> {
            return arrayOfNulls(size)
        }
    }
}
