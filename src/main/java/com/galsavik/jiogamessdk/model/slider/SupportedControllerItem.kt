/*
 * Pairs a controller name with its numeric id, read from JSON by Gson and parceled as the name
 * string followed by the id int.
 */
package com.galsavik.jiogamessdk.model.slider

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SupportedControllerItem(@SerializedName("name") val name: String, @SerializedName("id") val id: Int) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SupportedControllerItem> {
        override fun createFromParcel(parcel: Parcel): SupportedControllerItem {
            // Reads in write order, name then id; the !! throws if a null name string is read.
            val name = parcel.readString()!!
            val id = parcel.readInt()
            return SupportedControllerItem(name, id)
        }

        override fun newArray(size: Int): Array<SupportedControllerItem?> {
            return arrayOfNulls(size)
        }
    }

}
