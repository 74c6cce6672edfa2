/*
 * Holds an optional Streak that Gson fills from the "streak" key, and makes it parcelable. Writing
 * emits a presence flag and hands the rest to Streak. Reading mirrors that order through
 * Streak.CREATOR.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.streakResponse

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Body (

	@SerializedName("streak") val streak : Streak? = null
) : Parcelable {

	// A nullable value is preceded by a presence flag (0 = null, 1 = present)
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else Streak.CREATOR.createFromParcel(parcel)
	) {
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (streak == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// Streak's fields follow the flag directly, so reading must stop at the same point.
			streak.writeToParcel(dest, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Body> {
		override fun createFromParcel(parcel: Parcel): Body {
			return Body(parcel)
		}

		override fun newArray(size: Int): Array<Body?> {
			return arrayOfNulls(size)
		}
	}
}
