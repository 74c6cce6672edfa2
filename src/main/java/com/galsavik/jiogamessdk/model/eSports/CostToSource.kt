/*
 * Holds the optional currency metadata from the "currency_metadata" JSON key and parcels it with
 * the same layout as CelebGratification. An int flag comes first, and the metadata's four values
 * follow only when it is present.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CostToSource(
    @SerializedName("currency_metadata")
    val currencyMetadata: CurrencyMetadata? = null
) : Parcelable {
    /**
     * The flag must be read before anything else, because 0 means nothing follows. Otherwise
     * CurrencyMetadata reads its tagged value and three strings next.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CurrencyMetadata.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, then the metadata written inline
        if (currencyMetadata == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currencyMetadata.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CostToSource> {
        override fun createFromParcel(parcel: Parcel): CostToSource {
            return CostToSource(parcel)
        }

        override fun newArray(size: Int): Array<CostToSource?> {
            return arrayOfNulls(size)
        }
    }
}
