/*
 * Describes an entry fee as a currency type, its metadata and an integer amount mapped from JSON.
 * It uses the same parcel layout as the contribution item: the type string, then the flagged
 * nested metadata, then the flagged value. The reader must mirror that order field for field.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JoiningFee(@SerializedName("currency_type")
                      val currencyType: String? = null,
                      @SerializedName("currency_metadata")
                      val currencyMetadata: CurrencyMetadata? = null,
                      @SerializedName("value")
                      val value: Int? = null) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(currencyType)
    if(currencyMetadata == null) dest.writeInt(0) else {
      with(dest) {
        writeInt(1)
        currencyMetadata.writeToParcel(this, flags)
      }
    }
    // Example: value 50 writes 1 then 50, while a null value writes 0, which createFromParcel
    // turns back into null rather than zero.
    if(value == null) dest.writeInt(0) else with(dest) { writeInt(1); writeInt(value)}
  }

  companion object CREATOR : Parcelable.Creator<JoiningFee> {
    override fun createFromParcel(parcel: Parcel): JoiningFee = with(parcel) {
      JoiningFee(
    currencyType = readString(),
   currencyMetadata = if(readInt() == 0) null else CurrencyMetadata.CREATOR.createFromParcel(parcel),
    value = if(readInt() == 0) null else readInt())
    }
    override fun newArray(size: Int): Array<JoiningFee?> = arrayOfNulls(size)
  }
}
