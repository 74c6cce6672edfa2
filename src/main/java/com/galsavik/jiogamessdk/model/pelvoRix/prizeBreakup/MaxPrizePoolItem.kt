/*
 * Holds one currency type and amount of the maximum prize pool, carried through a Parcel as a
 * string and then a flagged integer.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelIntegerWriter

data class MaxPrizePoolItem(

	@field:SerializedName("currency_type")
	val currencyType: String? = null,

	@field:SerializedName("currency_value")
	val currencyValue: Int? = null
) : Parcelable {
	/**
	 * A zero flag means a null value with nothing more to read. Otherwise the next int is the
	 * value.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readString(),
			if (parcel.readInt() == 0) null else parcel.readInt())

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(currencyType)
			// Writes 0 when the value is null, else delegates to ParcelIntegerWriter, whose output
			// must match the flag-then-value read above.
			currencyValue?.apply { ParcelIntegerWriter.writeInteger(parcel, 1, this) }
					?: writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<MaxPrizePoolItem> {
		override fun createFromParcel(parcel: Parcel): MaxPrizePoolItem {
			return MaxPrizePoolItem(parcel)
		}

		override fun newArray(size: Int): Array<MaxPrizePoolItem?> {
			return arrayOfNulls(size)
		}
	}
}
