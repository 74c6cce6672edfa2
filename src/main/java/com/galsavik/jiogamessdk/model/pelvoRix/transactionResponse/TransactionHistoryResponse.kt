/*
 * Holds a transaction history response: an optional ResponseBuffer plus a status string, filled by
 * Gson and passed through a Parcel. The buffer is written first behind a 0/1 presence flag,
 * delegating to ResponseBuffer.writeToParcel, which nests its Body the same way. The status string
 * follows, and the Parcel constructor reads in that same order, so the write and read sides must
 * change together.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.transactionResponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TransactionHistoryResponse(
    @SerializedName("responseBuffer")
    val responseBuffer: ResponseBuffer? = null,

    @SerializedName("status")
    val status: String? = null
):Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ResponseBuffer.CREATOR.createFromParcel(parcel),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (responseBuffer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            responseBuffer.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransactionHistoryResponse> {
        override fun createFromParcel(parcel: Parcel): TransactionHistoryResponse {
            return TransactionHistoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<TransactionHistoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
