/*
 * Holds one currency amount that Gson fills from the JSON key currency_value, and carries it
 * between Android components as a Parcelable, with CREATOR rebuilding it through the private
 * Parcel constructor.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.streakResponse

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ValueItem(

    @field:SerializedName("currency_value")
    val currencyValue: Int? = null
) : Parcelable {
    /**
     * Reads a 0/1 presence flag before the value, so a null amount comes back as null rather than
     * 0: null is written as just 0, while 5 is written as 1 then 5.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (currencyValue == null) writeInt(0) else {
                writeInt(1)
                writeInt(currencyValue)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValueItem> {
        override fun createFromParcel(parcel: Parcel): ValueItem {
            return ValueItem(parcel)
        }

        override fun newArray(size: Int): Array<ValueItem?> {
            return arrayOfNulls(size)
        }
    }
}
