/*
 * Top level of the prize breakup reply: an optional ResponseBuffer and a status string, both
 * filled by Gson. In the Parcel the buffer comes first behind a presence flag, and the status
 * follows it.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PrizeBreakUpResponse(

    @field:SerializedName("responseBuffer")
    val responseBuffer: ResponseBuffer? = null,

    @field:SerializedName("status")
    val status: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else ResponseBuffer.CREATOR.createFromParcel(parcel) },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // apply returns the non-null buffer, so 0 is written only when responseBuffer is null.
            // The status string always follows.
            responseBuffer?.apply {
                parcel.writeInt(1)
                responseBuffer.writeToParcel(parcel, flags) }
                    ?: writeInt(0)
            writeString(status)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrizeBreakUpResponse> {
        override fun createFromParcel(parcel: Parcel): PrizeBreakUpResponse {
            return PrizeBreakUpResponse(parcel)
        }

        override fun newArray(size: Int): Array<PrizeBreakUpResponse?> {
            return arrayOfNulls(size)
        }
    }
}
