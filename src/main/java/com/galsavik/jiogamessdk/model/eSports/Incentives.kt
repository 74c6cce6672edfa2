/*
 * Carries an optional currency metadata value, mapped by Gson from the currency_metadata key, and
 * moves it through an Android Parcel.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Incentives(

	@SerializedName("currency_metadata")
	val currencyMetadata: CurrencyMetadata? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// A 0 or 1 marker goes first so that createFromParcel knows whether nested data follows; a
		// null field writes only the 0.
		if (currencyMetadata == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			currencyMetadata.writeToParcel(dest, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<Incentives> {
			override fun createFromParcel(parcel: Parcel) = Incentives(
					if (parcel.readInt() == 0) null else CurrencyMetadata.CREATOR.createFromParcel(parcel))

			override fun newArray(size: Int): Array<Incentives?> = arrayOfNulls(size)
		}
	}
}
