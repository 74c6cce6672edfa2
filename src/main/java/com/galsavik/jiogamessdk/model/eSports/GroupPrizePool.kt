/*
 * Holds a group prize pool's "currency_metadata" for Gson and carries it through a Parcel. A 0 or
 * 1 flag goes before the nested CurrencyMetadata, and CREATOR checks that flag to decide between
 * null and reading the object.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupPrizePool(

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
		val CREATOR: Parcelable.Creator<GroupPrizePool> = object : Parcelable.Creator<GroupPrizePool> {
			override fun createFromParcel(parcel: Parcel): GroupPrizePool = GroupPrizePool(
					if (parcel.readInt() == 0) null else CurrencyMetadata.CREATOR.createFromParcel(parcel)
			)

			override fun newArray(size: Int): Array<GroupPrizePool?> = arrayOfNulls(size)
		}
	}
}
