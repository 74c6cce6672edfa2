/*
 * Top of the streak response: an optional ResponseBuffer plus a status string. Gson fills it, and
 * it is copied through a Parcel with the buffer written first and the status last.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.streakResponse

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StreakResponse (

	@SerializedName("responseBuffer") val responseBuffer : ResponseBuffer? = null,
	@SerializedName("status") val status : String? = null
) : Parcelable {

	// A nullable value is preceded by a presence flag (0 = null, 1 = present)
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else ResponseBuffer.CREATOR.createFromParcel(parcel),
		parcel.readString()
	) {
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (responseBuffer == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// The whole nested tree is written here, so the status string follows only after every
			// Streak and CurrStreakItem field has been emitted.
			responseBuffer.writeToParcel(dest, flags)
		}
		dest.writeString(status)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<StreakResponse> {
		override fun createFromParcel(parcel: Parcel): StreakResponse {
			return StreakResponse(parcel)
		}

		override fun newArray(size: Int): Array<StreakResponse?> {
			return arrayOfNulls(size)
		}
	}
}
