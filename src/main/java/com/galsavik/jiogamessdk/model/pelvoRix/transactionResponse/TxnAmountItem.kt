/*
 * Pairs a currency type with an integer value for one transaction amount; LedgerEntriesItem
 * parcels its txnAmount list through this class's writeToParcel and CREATOR. currencyType is
 * written as a plain string. currencyValue is a nullable Int, which writeInt cannot represent, so
 * it gets a 0/1 flag first: null writes only 0, while 250 writes 1 and then 250.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.transactionResponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TxnAmountItem(
    @SerializedName("currency_type")
    val currencyType: String? = null,

    @SerializedName("currency_value")
    val currencyValue: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currencyType)
        if (currencyValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currencyValue)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TxnAmountItem> {
        override fun createFromParcel(parcel: Parcel): TxnAmountItem {
            return TxnAmountItem(parcel)
        }

        override fun newArray(size: Int): Array<TxnAmountItem?> {
            return arrayOfNulls(size)
        }
    }
}
