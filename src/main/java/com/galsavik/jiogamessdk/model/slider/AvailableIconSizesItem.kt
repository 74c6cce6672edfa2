package com.galsavik.jiogamessdk.model.slider

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One picture of a game by its size name (landscape, portrait, square), parcelled as image then
 * name.
 */
data class AvailableIconSizesItem(@SerializedName("image") val image: String,
                                  @SerializedName("name") val name: String) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(image)
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvailableIconSizesItem> {
        override fun createFromParcel(parcel: Parcel): AvailableIconSizesItem {
            val image = parcel.readString()!!
            val name = parcel.readString()!!
            return AvailableIconSizesItem(image, name)
        }

        override fun newArray(size: Int): Array<AvailableIconSizesItem?> {
            return arrayOfNulls(size)
        }
    }

}
