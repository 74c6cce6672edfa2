/*
 * Wraps a status code and a Body, read from the JSON keys "statuscode" and "body", and carries
 * them across a Parcel. writeToParcel writes the code and then the body, and Creator reads them in
 * that same order.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelIntegerWriter

data class ResponseBuffer(

	@field:SerializedName("statuscode")
	val statuscode: Int? = null,

	@field:SerializedName("body")
	val body: Body? = null
) : Parcelable {

	class Creator : Parcelable.Creator<ResponseBuffer> {
		override fun createFromParcel(parcel: Parcel): ResponseBuffer {
			// Kotlin evaluates arguments left to right, so the status flag and value are read
			// before the body flag. Swapping the two arguments would misread the stream.
			return ResponseBuffer(
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() != 0) Body.CREATOR.createFromParcel(parcel) else null
			)
		}

		override fun newArray(size: Int): Array<ResponseBuffer?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ResponseBuffer> = Creator()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		val flags0 = flags
		val statuscode = this.statuscode
		if (statuscode == null) {
			out.writeInt(0)
		} else {
			ParcelIntegerWriter.writeFlaggedInt(out, 1, statuscode)
		}

		// body
		val body = this.body
		// A null body writes only flag 0. Otherwise flag 1 comes before Body's own fields, which
		// Body.CREATOR reads back.
		if (body == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			body.writeToParcel(out, flags0)
		}
	}
}
