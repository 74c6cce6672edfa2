/*
 * Wraps one value of any type and parcels it with Parcel's generic tagged value format.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable

data class LowerBracketTotalValue(

	val any: Any? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// writeValue stores a type tag with the data, and the readValue call in CREATOR uses that
		// tag and this class's loader to rebuild the value; unsupported types throw.
		dest.writeValue(any)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<LowerBracketTotalValue> {
			override fun createFromParcel(parcel: Parcel) = LowerBracketTotalValue(
					parcel.readValue(LowerBracketTotalValue::class.java.classLoader))

			override fun newArray(size: Int): Array<LowerBracketTotalValue?> = arrayOfNulls(size)
		}
	}
}
