/*
 * Holds one untyped value, which Gson matches by the field name "any". The value passes through a
 * Parcel with writeValue and readValue, so it must be of a type that Parcel.writeValue supports.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable

data class HowToAddGameId(
	val any: Any? = null
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.apply {
			writeValue(any)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<HowToAddGameId> = object : Parcelable.Creator<HowToAddGameId> {
			override fun createFromParcel(parcel: Parcel) = HowToAddGameId(parcel)
			override fun newArray(size: Int): Array<HowToAddGameId?> = arrayOfNulls(size)
		}
	}

	private constructor(parcel: Parcel) : this(
			parcel.readValue(HowToAddGameId::class.java.classLoader) as Any?
	)
}
