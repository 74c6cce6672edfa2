/*
 * Holds a game's orientation, name and id as mapped from JSON, and carries them through a Parcel.
 * DetailsItem nests it inside its own parcel. writeToParcel and createFromParcel share one field
 * order, with a 0/1 flag before each nullable Int, since Parcel has no null form for Int.
 */
package com.galsavik.jiogamessdk.model.home

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Game(

        @field:SerializedName("orientation")
        val orientation: Int? = null,

        @field:SerializedName("name")
        val name: String? = null,

        @field:SerializedName("id")
        val id: Int? = null
) : Parcelable{
    /**
     * For example, Game(1, null, 7) writes 1, 1, a null string, 1, 7, and createFromParcel reads
     * the same five entries back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (orientation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(orientation)
        }
        out.writeString(name)
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Game> {
            // Must consume exactly what writeToParcel wrote, because a containing DetailsItem
            // keeps reading its own later fields from the same parcel.
            override fun createFromParcel(parcel: Parcel): Game {
                val orientation: Int?
                if (parcel.readInt() == 0) {
                    orientation = null
                } else {
                    orientation = parcel.readInt()
                }
                val name = parcel.readString()
                val id: Int?
                if (parcel.readInt() == 0) {
                    id = null
                } else {
                    id = parcel.readInt()
                }
                return Game(
                        orientation,
                        name,
                        id
                )
            }

            override fun newArray(size: Int): Array<Game?> {
                return arrayOfNulls(size)
            }
        }
    }
}
