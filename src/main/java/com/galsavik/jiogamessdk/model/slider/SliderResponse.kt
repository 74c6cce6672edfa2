/*
 * Wraps the list of slider entries found under the JSON key "SliderResponse" and parcels it as a
 * count followed by each entry, with each entry written and read by SliderResponseItem in list
 * order.
 */
package com.galsavik.jiogamessdk.model.slider

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SliderResponse(@SerializedName("SliderResponse") val sliderResponse: List<SliderResponseItem>) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(sliderResponse.size)
        sliderResponse.forEach{ it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SliderResponse> {
        override fun createFromParcel(parcel: Parcel): SliderResponse {
            // Reads the count first, then rebuilds that many items in sequence; an empty list
            // round-trips as a lone 0.
            val sliderResponse = MutableList(parcel.readInt()) { SliderResponseItem.CREATOR.createFromParcel(parcel) }
            return SliderResponse(sliderResponse)
        }

        override fun newArray(size: Int): Array<SliderResponse?> {
            return arrayOfNulls(size)
        }
    }

}
