/*
 * Describes one carousel entry (link and link type, thumbnails, text, order number, featured flag
 * and video id) as parsed by Gson, and makes it Parcelable. The Parcel constructor reads the nine
 * values in exactly the order writeToParcel writes them. Adding, removing or reordering a property
 * means changing both sides the same way, or later fields are read from the wrong positions.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CarouselResponseItem(
    @SerializedName("link_type")
    val linkType: String,
    @SerializedName("order_no")
    val orderNo: Int,
    @SerializedName("thumbnail")
    val thumbnail: String,
    @SerializedName("featured")
    val featured: Boolean,
    @SerializedName("link")
    val link: String,
    @SerializedName("web_thumbnail")
    val webThumbnail: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("video_id")
    val videoId: Int
) : Parcelable {
    /**
     * Each readString()!! throws a NullPointerException if the string at that position was written
     * as null, which can happen when Gson leaves a non-null Kotlin field null because its key was
     * missing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(linkType)
        parcel.writeInt(orderNo)
        parcel.writeString(thumbnail)
        // Writes 1 for true and 0 for false, the form the constructor's != 0 check expects.
        parcel.writeInt(if (featured) 1 else 0)
        parcel.writeString(link)
        parcel.writeString(webThumbnail)
        parcel.writeString(description)
        parcel.writeString(title)
        parcel.writeInt(videoId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarouselResponseItem> {
        override fun createFromParcel(parcel: Parcel): CarouselResponseItem {
            return CarouselResponseItem(parcel)
        }

        override fun newArray(size: Int): Array<CarouselResponseItem?> {
            return arrayOfNulls(size)
        }
    }
}
