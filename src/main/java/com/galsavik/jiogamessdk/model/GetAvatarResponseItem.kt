/*
 * Holds one avatar entry (name, id and image set) parsed by Gson and flattened into a Parcel for
 * GetAvatarResponse. Fields are written and read in a fixed order: name as a string, id behind a
 * 0/1 presence flag, then availableImages behind its own flag. Reordering either side shifts every
 * later read.
 */
package com.galsavik.jiogamessdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelIntegerWriter

data class GetAvatarResponseItem(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("available_images")
    val availableImages: AvailableImages? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        val num = id
        // A null id is written as a single 0; otherwise ParcelIntegerWriter gets flag 1 and the
        // value, and the reader expects that flag followed by the int.
        if (num == null) {
            parcel.writeInt(0)
        } else {
            ParcelIntegerWriter.writeInteger(parcel, 1, num)
        }
        val availableImages = availableImages
        if (availableImages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            availableImages.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetAvatarResponseItem> {
        override fun createFromParcel(parcel: Parcel): GetAvatarResponseItem {
            // Arguments are evaluated in write order; for example, the reader expects id 7 as 1
            // then 7, while a null id is just 0.
            return GetAvatarResponseItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else AvailableImages.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<GetAvatarResponseItem?> {
            return arrayOfNulls(size)
        }
    }
}
