/*
 * Wraps one untyped value, which Gson matches by the field name "any". writeValue and readValue
 * move it through a Parcel, so the value must be a type that Parcel can write.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable

data class HowToPlayGuide(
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
		val CREATOR: Parcelable.Creator<HowToPlayGuide> = object : Parcelable.Creator<HowToPlayGuide> {
			override fun createFromParcel(parcel: Parcel) = HowToPlayGuide(parcel)
			override fun newArray(size: Int): Array<HowToPlayGuide?> = arrayOfNulls(size)
		}
	}

	private constructor(parcel: Parcel) : this(
			parcel.readValue(HowToPlayGuide::class.java.classLoader) as Any?
	)
}
