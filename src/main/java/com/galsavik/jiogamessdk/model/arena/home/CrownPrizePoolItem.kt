/*
 * Holds a currency type string, optional nested CurrencyMetadata and an optional integer value.
 * Gson fills it from JSON, and it can be passed through an Android Parcel. writeToParcel and
 * createFromParcel share one layout: the string first, then the flagged metadata, then the flagged
 * value.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CrownPrizePoolItem(

	@field:SerializedName("currency_type")
	val currencyType: String? = null,

	@field:SerializedName("currency_metadata")
	val currencyMetadata: CurrencyMetadata? = null,

	@field:SerializedName("value")
	val value: Int? = null
) : Parcelable {
	class Creator : Parcelable.Creator<CrownPrizePoolItem> {
		override fun createFromParcel(parcel: Parcel): CrownPrizePoolItem {
			val currencyType = parcel.readString()
			// A flag of 0 means the metadata was null. Otherwise CurrencyMetadata's creator reads
			// its four strings from the current parcel position.
			val currencyMetadata = if (parcel.readInt() == 0) null else CurrencyMetadata.CREATOR.createFromParcel(parcel)
			val value = if (parcel.readInt() == 0) null else parcel.readInt()
			return CrownPrizePoolItem(currencyType, currencyMetadata, value)
		}

		override fun newArray(size: Int): Array<CrownPrizePoolItem?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CrownPrizePoolItem> = Creator()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(currencyType)
		if (currencyMetadata == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			currencyMetadata.writeToParcel(out, flags)
		}
		// With 0 for absent and 1 before the payload, a null value is still distinguished from 0.
		if (value == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(value)
		}
	}
}
