/*
 * Wraps a status code string and an optional Body from a transaction response, and carries both
 * through a Parcel. The code string is written first, then a 0 or 1 flag, and when the flag is 1,
 * the Body's own fields follow; the Parcel constructor reads them back in exactly that order.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.transactionResponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ResponseBuffer(
    @SerializedName("statuscode")
    val statuscode: String? = null,

    @SerializedName("body")
    val body: Body? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else Body.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(statuscode)
        if (body == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            body.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseBuffer> {
        override fun createFromParcel(parcel: Parcel): ResponseBuffer {
            return ResponseBuffer(parcel)
        }

        override fun newArray(size: Int): Array<ResponseBuffer?> {
            return arrayOfNulls(size)
        }
    }
}
