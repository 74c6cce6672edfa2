package com.galsavik.jiogamessdk.model.slider

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Game of a slider entry, parcelled as id, name, then orientation.
 */
data class Game(@SerializedName("id") val id: Int,
                @SerializedName("name") val name: String,
                @SerializedName("orientation") val orientation: Int) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeInt(orientation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Game> {
        override fun createFromParcel(parcel: Parcel): Game {
            val id = parcel.readInt()
            val name = parcel.readString()!!
            val orientation = parcel.readInt()
            return Game(id, name, orientation)
        }

        override fun newArray(size: Int): Array<Game?> {
            return arrayOfNulls(size)
        }
    }

}
