/*
 * Describes the sponsor, description and plan id of a prize currency, filled from JSON by Gson and
 * stored in a Parcel as three plain strings.
 */
package com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CurrencyMetadata(

	@field:SerializedName("sponsorer")
	val sponsorer: String? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("planId")
	val planId: String? = null
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<CurrencyMetadata> {
			override fun newArray(size: Int) = arrayOfNulls<CurrencyMetadata>(size)
			override  fun createFromParcel(parcel: Parcel) = CurrencyMetadata(
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
		}
	}

	override fun describeContents() = 0

	/**
	 * The order must match createFromParcel, which reads sponsorer, description and planId back by
	 * position. A null string is written as null and read back as null, so no presence flag is
	 * needed.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(sponsorer)
		parcel.writeString(description)
		parcel.writeString(planId)
	}
}
