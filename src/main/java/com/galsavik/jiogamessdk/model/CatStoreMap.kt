/*
 * Holds a nullable icon_url string and pref_game_icon_size string, and parcels them as two strings
 * in that order. CategoriesItem writes a presence flag, then embeds this layout and reads it back
 * through CREATOR, so changing the order here also shifts what CategoriesItem reads.
 */
package com.galsavik.jiogamessdk.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CatStoreMap (@SerializedName("icon_url") val iconUrl: String? = null, @SerializedName("pref_game_icon_size") val prefGameIconSize: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(iconUrl)
        out.writeString(prefGameIconSize)
    }

    class Creator : Parcelable.Creator<CatStoreMap> {

        override fun createFromParcel(input: Parcel): CatStoreMap {
            return CatStoreMap(input.readString(),input.readString())
        }

        override fun newArray(size: Int): Array<CatStoreMap?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CatStoreMap> = Creator()
    }
}
