/*
 * Wraps the "currency_metadata" object for Gson and for Parcel transfer. A 0 or 1 presence flag is
 * written before the nested CurrencyMetadata so that CREATOR knows whether to read it back.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GPrizePool(

	@field:SerializedName("currency_metadata")
	val currencyMetadata: CurrencyMetadata? = null
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.apply {
			val metadata = currencyMetadata
			if (metadata == null) {
				writeInt(0)
			} else {
				writeInt(1)
				metadata.writeToParcel(this, flags)
			}
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GPrizePool> = object : Parcelable.Creator<GPrizePool> {
			override fun createFromParcel(parcel: Parcel): GPrizePool = GPrizePool(
					if (parcel.readInt() == 0) null else CurrencyMetadata.CREATOR.createFromParcel(parcel)
			)

			override fun newArray(size: Int): Array<GPrizePool?> = arrayOfNulls(size)
		}
	}
}
