/*
 * Holds the carousel entries that Gson reads from the "CarouselResponse" JSON key, so they can be
 * passed between Android components as a Parcelable. The write and read sides must match. The
 * count goes first, then each entry's fields are written by the entry itself, with no per-item
 * type or null marker.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CarouselResponse(
    @SerializedName("CarouselResponse")
    val carouselResponse: List<CarouselResponseItem>
) : Parcelable {
    /**
     * Reads the count, then rebuilds that many entries one after another from the same parcel. For
     * example, a count of 3 means three complete item layouts follow, and a count of 0 gives an
     * empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<CarouselResponseItem>(size).apply {
                repeat(size) { add(CarouselResponseItem.CREATOR.createFromParcel(parcel)) }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Item count first, then each item written inline
        parcel.writeInt(carouselResponse.size)
        for (item in carouselResponse) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarouselResponse> {
        override fun createFromParcel(parcel: Parcel): CarouselResponse {
            return CarouselResponse(parcel)
        }

        override fun newArray(size: Int): Array<CarouselResponse?> {
            return arrayOfNulls(size)
        }
    }
}
