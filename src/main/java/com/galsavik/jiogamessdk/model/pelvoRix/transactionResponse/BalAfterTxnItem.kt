/*
 * Describes one balance after a transaction, a currency type name and an amount that Gson fills
 * from currency_type and currency_value, and makes it Parcelable. writeToParcel and the private
 * Parcel constructor must agree on field order: the string first, then the nullable Int as a
 * presence flag followed by its value.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.transactionResponse

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BalAfterTxnItem(

    @field:SerializedName("currency_type")
    val currencyType: String? = null,

    @field:SerializedName("currency_value")
    val currencyValue: Int? = null
) : Parcelable {
    /**
     * readString comes first to match writeString in writeToParcel; if the order were swapped, the
     * flag and value ints would be read from the wrong positions.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(currencyType)
            if (currencyValue == null) writeInt(0) else {
                writeInt(1)
                writeInt(currencyValue)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BalAfterTxnItem> {
        override fun createFromParcel(parcel: Parcel): BalAfterTxnItem {
            return BalAfterTxnItem(parcel)
        }

        override fun newArray(size: Int): Array<BalAfterTxnItem?> {
            return arrayOfNulls(size)
        }
    }
}
