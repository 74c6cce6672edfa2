/*
 * Models one slider with its display fields and a list of detail items, mapped from JSON keys by
 * Gson and passed between components as a Parcelable. writeToParcel and createFromParcel must walk
 * the fields in the same order. The details list is encoded as a count followed by each
 * DetailsItem.
 */
package com.galsavik.jiogamessdk.model.slider

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SliderResponseItem(@SerializedName("slider_name") val sliderName: String,
                              @SerializedName("storefront_id") val storefrontId: Int,
                              @SerializedName("image_url") val imageUrl: String,
                              @SerializedName("slider_description") val sliderDescription: String,
                              @SerializedName("view_type") val viewType: Int,
                              @SerializedName("details") val details: List<DetailsItem>,
                              @SerializedName("slider_id") val sliderId: Int) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sliderName)
        out.writeInt(storefrontId)
        out.writeString(imageUrl)
        out.writeString(sliderDescription)
        out.writeInt(viewType)
        // The count comes before the items and sliderId comes after them, so with two details the
        // layout is viewType, 2, first item, second item, sliderId.
        out.writeInt(details.size)
        details.forEach{ it.writeToParcel(out, flags) }
        out.writeInt(sliderId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SliderResponseItem> {
        override fun createFromParcel(parcel: Parcel): SliderResponseItem {
            val sliderName = parcel.readString()!!
            val storefrontId = parcel.readInt()
            val imageUrl = parcel.readString()!!
            val sliderDescription = parcel.readString()!!
            val viewType = parcel.readInt()

            val details = MutableList(parcel.readInt()) { DetailsItem.CREATOR.createFromParcel(parcel) }
            // This is read only after all the detail items because sliderId was written after
            // them.
            val sliderId = parcel.readInt()

            return SliderResponseItem(sliderName, storefrontId, imageUrl, sliderDescription,
            viewType, details, sliderId)
        }

        override fun newArray(size: Int): Array<SliderResponseItem?> {
            return arrayOfNulls(size)
        }
    }

}
