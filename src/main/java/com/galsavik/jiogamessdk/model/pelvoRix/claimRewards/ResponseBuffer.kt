/*
 * Wraps the Body of a claim-rewards reply for Gson and Parcelable. Its parcel form is one int
 * marker, 0 for a null body, followed by the Body's own fields when the marker is 1.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.claimRewards

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResponseBuffer(

	@field:SerializedName("body")
	val body: Body? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		val body = this.body
		if (body == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			body.writeToParcel(out, flags)
		}
	}

	class Creator : Parcelable.Creator<ResponseBuffer> {
		override fun createFromParcel(parcel: Parcel): ResponseBuffer {
			return ResponseBuffer(
				if (parcel.readInt() == 0) null else Body.CREATOR.createFromParcel(
					parcel
				))

		}

		override fun newArray(size: Int): Array<ResponseBuffer?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ResponseBuffer> = Creator()
	}
}
