/*
 * Holds one entry of an account's current balance, a currency type and an amount that Gson fills
 * from currency_type and currency_value, and makes it Parcelable so that Body can write and read
 * it inside its currentBalance list.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.transactionResponse

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CurrentBalanceItem(

    @field:SerializedName("currency_type")
    val currencyType: String? = null,

    @field:SerializedName("currency_value")
    val currencyValue: Int? = null
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(currencyType)
            // The 0/1 flag before the value lets a missing amount survive the round trip as null:
            // null writes just 0, while 250 writes 1 then 250.
            if (currencyValue == null) writeInt(0) else {
                writeInt(1)
                writeInt(currencyValue)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CurrentBalanceItem> {
        override fun createFromParcel(parcel: Parcel): CurrentBalanceItem {
            return CurrentBalanceItem(parcel)
        }

        override fun newArray(size: Int): Array<CurrentBalanceItem?> {
            return arrayOfNulls(size)
        }
    }
}
