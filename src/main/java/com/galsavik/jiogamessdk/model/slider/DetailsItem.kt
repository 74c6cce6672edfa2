package com.galsavik.jiogamessdk.model.slider

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One entry of a slider: a game launch, a link or a tab, with the games it shows.
 */
data class DetailsItem(@SerializedName("action_type") val actionType: String,
                       @SerializedName("element_id") val elementId: String,
                       @SerializedName("name") val name: String,
                       @SerializedName("image_url") val imageUrl: String,
                       @SerializedName("click_url") val clickUrl: String,
                       @SerializedName("games") val games: List<GamesItem>) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(actionType)
        out.writeString(elementId)
        out.writeString(name)
        out.writeString(imageUrl)
        out.writeString(clickUrl)
        out.writeInt(games.size)
        games.forEach{ it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetailsItem> {
        override fun createFromParcel(parcel: Parcel): DetailsItem {
            val actionType = parcel.readString()!!
            val elementId = parcel.readString()!!
            val name = parcel.readString()!!
            val imageUrl = parcel.readString()!!
            val clickUrl = parcel.readString()!!
            val games = MutableList(parcel.readInt()) { GamesItem.CREATOR.createFromParcel(parcel) }
            return DetailsItem(actionType, elementId, name, imageUrl, clickUrl, games)
        }

        override fun newArray(size: Int): Array<DetailsItem?> {
            return arrayOfNulls(size)
        }
    }

}
