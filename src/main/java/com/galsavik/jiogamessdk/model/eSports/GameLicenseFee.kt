/*
 * Holds a license fee's "currency_metadata" for Gson and moves it through a Parcel. writeToParcel
 * puts a presence flag ahead of the nested CurrencyMetadata, and CREATOR reads that flag first to
 * rebuild null or the object.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GameLicenseFee(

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
		val CREATOR: Parcelable.Creator<GameLicenseFee> = object : Parcelable.Creator<GameLicenseFee> {
			override fun createFromParcel(parcel: Parcel): GameLicenseFee = GameLicenseFee(
					if (parcel.readInt() == 0) null else CurrencyMetadata.CREATOR.createFromParcel(parcel)
			)

			override fun newArray(size: Int): Array<GameLicenseFee?> = arrayOfNulls(size)
		}
	}
}
