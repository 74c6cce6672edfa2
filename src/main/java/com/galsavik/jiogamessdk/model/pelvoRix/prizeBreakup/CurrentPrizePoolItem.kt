/*
 * Holds one currency type and amount of the current prize pool, filled by Gson and carried through
 * a Parcel as the string followed by a flagged integer.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelIntegerWriter

data class CurrentPrizePoolItem(

    @field:SerializedName("currency_type")
    val currencyType: String? = null,

    @field:SerializedName("currency_value")
    val currencyValue: Int? = null
) : Parcelable {
    /**
     * Reads the string first, then a flag. A zero flag gives a null value and no integer follows;
     * any other flag is followed by the value itself.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(currencyType)
            // A null value writes only 0. Otherwise ParcelIntegerWriter must leave the nonzero
            // flag and value pair that the constructor reads.
            currencyValue?.apply { ParcelIntegerWriter.writeInteger(parcel, 1, this) }
                    ?: writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CurrentPrizePoolItem> {
        override fun createFromParcel(parcel: Parcel): CurrentPrizePoolItem {
            return CurrentPrizePoolItem(parcel)
        }

        override fun newArray(size: Int): Array<CurrentPrizePoolItem?> {
            return arrayOfNulls(size)
        }
    }
}
