/*
 * Holds one game entry as six strings and an optional integer id, mapped by Gson from snake_case
 * JSON keys and passed through a Parcel. writeToParcel writes the strings in declaration order and
 * then the id. The Parcel constructor reads them back in that same order, which works because
 * Kotlin evaluates constructor arguments left to right.
 */
package com.galsavik.jiogamessdk.model.arena.ugTournament

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HostTournamentGameListResponseItem(
    @SerializedName("banner_sixteen_nine")
    val bannerSixteenNine: String = "",
    @SerializedName("square_thumbnail")
    val squareThumbnail: String = "",
    @SerializedName("banner_four_three")
    val bannerFourThree: String = "",
    @SerializedName("landscape_thumbnail")
    val landscapeThumbnail: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("portrait_thumbnail")
    val portraitThumbnail: String = "",
    @SerializedName("id")
    val id: Int? = null
) : Parcelable {
    /**
     * Every string must have been written non-null, because each read is asserted with !! and a
     * null read throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        // A 0 marker means no id
        if (parcel.readInt() == 0) null else parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerSixteenNine)
        parcel.writeString(squareThumbnail)
        parcel.writeString(bannerFourThree)
        parcel.writeString(landscapeThumbnail)
        parcel.writeString(name)
        parcel.writeString(portraitThumbnail)
        // For example, id 42 writes 1 then 42, while a null id writes only 0, so the reader reads
        // a second int only after a 1.
        val id = this.id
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

    companion object CREATOR : Parcelable.Creator<HostTournamentGameListResponseItem> {
        override fun createFromParcel(parcel: Parcel): HostTournamentGameListResponseItem {
            return HostTournamentGameListResponseItem(parcel)
        }

        override fun newArray(size: Int): Array<HostTournamentGameListResponseItem?> {
            return arrayOfNulls(size)
        }
    }
}
