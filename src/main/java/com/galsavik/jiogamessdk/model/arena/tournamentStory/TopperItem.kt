/*
 * Carries one top-ranked entry's name and profile picture, filled from JSON through Gson's field
 * annotations and passed between Android components as a Parcelable, where either value may be
 * null.
 */
package com.galsavik.jiogamessdk.model.arena.tournamentStory

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TopperItem(

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("profile_pic")
    val profilePic: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(profilePic)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopperItem> {
        override fun createFromParcel(parcel: Parcel): TopperItem {
            // Reads the two strings in the same order that writeToParcel writes them; swapping
            // either side would swap the name and the picture.
            return TopperItem(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TopperItem?> {
            return arrayOfNulls(size)
        }
    }
}
