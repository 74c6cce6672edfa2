/*
 * Pairs a currency type with an optional amount, read from JSON by Gson and copied through a
 * Parcel in the order type then amount.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.streakResponse

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MaxRewardValueItem (

	@SerializedName("currency_type") val currencyType : String? = null,
	@SerializedName("currency_value") val currencyValue : Int? = null
) : Parcelable {

	// A nullable value is preceded by a presence flag (0 = null, 1 = present)
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt()
	) {
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// No flag precedes the string, since writeString and readString carry null themselves.
		dest.writeString(currencyType)
		if (currencyValue == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// An amount of 25 is written as 1, 25, and a missing amount as a single 0.
			dest.writeInt(currencyValue)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<MaxRewardValueItem> {
		override fun createFromParcel(parcel: Parcel): MaxRewardValueItem {
			return MaxRewardValueItem(parcel)
		}

		override fun newArray(size: Int): Array<MaxRewardValueItem?> {
			return arrayOfNulls(size)
		}
	}
}
