/*
 * Holds one prize amount parsed from JSON by Gson and carries it through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order, because the parcel
 * stores no field names.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PrizesWon(
    @SerializedName("currency_type") val currencyType:String?=null,
    @SerializedName("value") val value:Int?=null,
    @SerializedName("currency_metadata") val currencyMetadata: CurrencyMetadata?=null

):Parcelable{
    override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(this.currencyType)
    // A nullable Int is preceded by a 0/1 flag. Value 50 writes 1 then 50, while null writes only
    // 0, so the reader checks the flag before reading a number.
    if(this.value == null) out.writeInt(0) else {
        out.writeInt(1) // Marker
        out.writeInt(this.value)    }
    if(this.currencyMetadata == null) out.writeInt(0) else {
        out.writeInt(1) // Marker
        this.currencyMetadata.writeToParcel(out, flags)    }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrizesWon> {
        override fun createFromParcel(parcel: Parcel): PrizesWon {
        return PrizesWon(parcel.readString()
        ,if(parcel.readInt() == 0) null else parcel.readInt()
        ,if(parcel.readInt() == 0) null else CurrencyMetadata.CREATOR.createFromParcel(parcel))
    }

        override fun newArray(size: Int): Array<PrizesWon?> {
        return arrayOfNulls(size)
    }
    }

}
