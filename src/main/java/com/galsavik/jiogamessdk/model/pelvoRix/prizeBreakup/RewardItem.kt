/*
 * Describes one reward as a currency type and an integer value, read from the JSON keys
 * "currency_type" and "currency_value". It is carried across a Parcel inside the rank reward
 * lists, and writes and reads its two fields in the same order.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelIntegerWriter

data class RewardItem(

	@field:SerializedName("currency_type")
	val currencyType: String? = null,

	@field:SerializedName("currency_value")
	val currencyValue: Int? = null
) : Parcelable {

	class Creator : Parcelable.Creator<RewardItem> {
		override fun createFromParcel(parcel: Parcel): RewardItem {
			// Reads the string first, then the flag and the value, which matches the order in
			// writeToParcel.
			return RewardItem(
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<RewardItem?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RewardItem> = Creator()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// Parcel.writeString accepts null, so the type needs no separate presence flag, unlike the
		// value.
		out.writeString(currencyType)
		val currencyValue = this.currencyValue
		if (currencyValue == null) {
			out.writeInt(0)
		} else {
			ParcelIntegerWriter.writeFlaggedInt(out, 1, currencyValue)
		}
	}
}
