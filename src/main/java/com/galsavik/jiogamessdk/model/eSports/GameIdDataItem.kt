/*
 * Carries the "value" and "sample" strings from Gson and writes them to a Parcel as two plain
 * strings, with no flags.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GameIdDataItem(

	@field:SerializedName("value")
	val value: String? = null,

	@field:SerializedName("sample")
	val sample: String? = null
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.apply {
			writeString(value)
			writeString(sample)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GameIdDataItem> = object : Parcelable.Creator<GameIdDataItem> {
			override fun createFromParcel(parcel: Parcel) = GameIdDataItem(parcel)
			override fun newArray(size: Int): Array<GameIdDataItem?> = arrayOfNulls(size)
		}
	}

	/**
	 * Reads the strings in the same order writeToParcel wrote them, so swapping either side would
	 * exchange value and sample. Null strings survive the round trip.
	 */
	private constructor(parcel: Parcel) : this(
			parcel.readString(),
			parcel.readString()
	)
}
