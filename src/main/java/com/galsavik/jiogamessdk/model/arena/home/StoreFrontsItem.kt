/*
 * Wraps a single optional store-front id that Gson reads from the "id" key. The id is parcelled as
 * a 0/1 presence flag followed by the number when present, and createFromParcel reads it back in
 * the same order.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StoreFrontsItem(

    @field:SerializedName("id")
    val id: Int? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null id writes a single 0; id 5 writes 1 then 5.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoreFrontsItem> {
        override fun createFromParcel(parcel: Parcel): StoreFrontsItem {
            return StoreFrontsItem(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<StoreFrontsItem?> {
            return arrayOfNulls(size)
        }
    }
}
