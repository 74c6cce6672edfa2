/*
 * Holds a name and rank pair parsed by Gson and flattens it into an Android Parcel as a string
 * followed by an int.
 */
package com.galsavik.jiogamessdk.model.arena.ugTournament

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TopperItem(
    @SerializedName("name") val name: String,
    @SerializedName("rank") val rank: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(rank)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TopperItem> {
        override fun createFromParcel(parcel: Parcel): TopperItem {
            // Fields are read in write order, and !! throws if the string comes back null, to
            // match the non-null name field.
            return TopperItem(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<TopperItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopperItem> = Creator()
    }

}
