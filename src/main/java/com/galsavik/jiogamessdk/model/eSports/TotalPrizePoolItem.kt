/*
 * Carries a prize-pool entry from Gson JSON as a Parcelable. It is written as currencyType, then a
 * presence flag with the nested CurrencyMetadata's own fields, then value, and createFromParcel
 * reads them back in that same order.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TotalPrizePoolItem (

    @SerializedName("currency_type") val currencyType: String? = null,
    @SerializedName("currency_metadata") val currencyMetadata: CurrencyMetadata? = null,
    @SerializedName("value") val value: Any? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currencyType)
        if (currencyMetadata == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its fields inline, so createFromParcel must call its
            // CREATOR right after reading the flag.
            currencyMetadata.writeToParcel(parcel, flags)
        }
        // value is untyped, so writeValue stores a type tag ahead of it for readValue to use; a
        // type that Parcel cannot write makes this throw.
        parcel.writeValue(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TotalPrizePoolItem> {
        override fun createFromParcel(parcel: Parcel): TotalPrizePoolItem {
            return TotalPrizePoolItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else CurrencyMetadata.CREATOR.createFromParcel(parcel),
                parcel.readValue(TotalPrizePoolItem::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<TotalPrizePoolItem?> {
            return arrayOfNulls(size)
        }
    }
}
