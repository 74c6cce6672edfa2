/*
 * Carries a currency type, its metadata and an integer amount that Gson maps from JSON. It parcels
 * them in a fixed order: the type string, then a 0/1 flag with the nested metadata, then a 0/1
 * flag with the value. createFromParcel reads them back in that same order.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HostContributionItem(@SerializedName("currency_type")
                                val currencyType: String? = null,
                                @SerializedName("currency_metadata")
                                val currencyMetadata: CurrencyMetadata? = null,
                                @SerializedName("value")
                                val value: Int? = null) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(currencyType)
    // The flag lets a null metadata cost one int. When metadata is present, CurrencyMetadata
    // writes its own fields inline right after the 1.
    if(currencyMetadata == null) dest.writeInt(0) else {
      with(dest) {
        writeInt(1)
        currencyMetadata.writeToParcel(this, flags)
      }
    }
    if(value == null) dest.writeInt(0) else with(dest) { writeInt(1); writeInt(value)}
  }

  companion object CREATOR : Parcelable.Creator<HostContributionItem> {
    override fun createFromParcel(parcel: Parcel): HostContributionItem = with(parcel) {
      HostContributionItem(
    currencyType = readString(),
   currencyMetadata = if(readInt() == 0) null else CurrencyMetadata.CREATOR.createFromParcel(parcel),
    value = if(readInt() == 0) null else readInt())
    }
    override fun newArray(size: Int): Array<HostContributionItem?> = arrayOfNulls(size)
  }
}
