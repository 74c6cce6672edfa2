/*
 * Carries a currency type and an optional amount, read from JSON by Gson and passed between
 * Android components as a Parcelable. writeToParcel writes the string and then the amount, and
 * Creator reads them back in the same order, so the two must change together.
 */
package com.galsavik.jiogamessdk.model.arena.viewAll

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelIntegerWriter

@Keep
data class CrownPrizePoolItem(

    @SerializedName("currency_type")
    val currencyType: String? = null,

    @SerializedName("value")
    val value: Int? = null
) : Parcelable {

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currencyType)
        // a leading flag tells the reader whether a value follows
        if (value == null) {
            out.writeInt(0)
        } else {
            ParcelIntegerWriter.writeInteger(out, 1, value)
        }

    }

    class Creator : Parcelable.Creator<CrownPrizePoolItem> {
        override fun createFromParcel(parcel: Parcel): CrownPrizePoolItem {
            // Reads the type, then a flag int; zero gives a null value, and any other flag means
            // one more int holds the amount.
            return CrownPrizePoolItem(
                parcel.readString(),
                parcel.readInt().let{ if(it == 0) null else parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<CrownPrizePoolItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CrownPrizePoolItem> = Creator()
    }
}
