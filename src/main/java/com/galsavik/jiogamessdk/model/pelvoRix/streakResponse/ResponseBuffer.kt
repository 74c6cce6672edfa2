/*
 * Wraps an optional Body under the "body" JSON key and makes it parcelable. It writes a presence
 * flag before delegating to Body, whose constructor reads the same layout back.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.streakResponse

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResponseBuffer (

	@SerializedName("body") val body : Body? = null
) : Parcelable {

	// A nullable value is preceded by a presence flag (0 = null, 1 = present)
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else Body.CREATOR.createFromParcel(parcel)
	) {
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (body == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// Body in turn flags and writes its Streak, so the nested layout runs flag, flag, then
			// the Streak fields.
			body.writeToParcel(dest, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ResponseBuffer> {
		override fun createFromParcel(parcel: Parcel): ResponseBuffer {
			return ResponseBuffer(parcel)
		}

		override fun newArray(size: Int): Array<ResponseBuffer?> {
			return arrayOfNulls(size)
		}
	}
}
