package com.galsavik.jiogamessdk.model.slider

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Category of a game, parcelled as id then name.
 */
data class Categories(@SerializedName("id") val id: Int,
                      @SerializedName("name") val name: String) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Categories> {
        override fun createFromParcel(parcel: Parcel): Categories {
            val id = parcel.readInt()
            val name = parcel.readString()!!
            return Categories(id, name)
        }

        override fun newArray(size: Int): Array<Categories?> {
            return arrayOfNulls(size)
        }
    }

}
