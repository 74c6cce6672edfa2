/*
 * Parcelable container for an optional currency metadata object, read by Gson from the
 * currency_metadata key.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OperationalCost(

	@SerializedName("currency_metadata")
	val currencyMetadata: CurrencyMetadata? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (currencyMetadata == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			currencyMetadata.writeToParcel(dest, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<OperationalCost> {
			// The flag is read first, and any nonzero value makes CurrencyMetadata.CREATOR consume
			// the nested fields that writeToParcel appended after the 1.
			override fun createFromParcel(parcel: Parcel) = OperationalCost(
					if (parcel.readInt() == 0) null else CurrencyMetadata.CREATOR.createFromParcel(parcel))

			override fun newArray(size: Int): Array<OperationalCost?> = arrayOfNulls(size)
		}
	}
}
