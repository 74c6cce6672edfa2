/*
 * Top-level claim-rewards reply, parsed by Gson and passed as a Parcelable. The nested
 * responseBuffer is written behind a 0/1 presence marker and followed by the status string.
 * Creator reads the marker, calls ResponseBuffer.CREATOR only when it is nonzero, and then reads
 * status.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.claimRewards

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClaimRewardsResponse(

	@field:SerializedName("responseBuffer")
	val responseBuffer: ResponseBuffer? = null,

	@field:SerializedName("status")
	val status: String? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		val responseBuffer = this.responseBuffer
		if (responseBuffer == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			responseBuffer.writeToParcel(out, flags)
		}
		// Parcel.writeString accepts null, so status needs no marker of its own.
		out.writeString(status)
	}

	class Creator : Parcelable.Creator<ClaimRewardsResponse> {
		override fun createFromParcel(parcel: Parcel): ClaimRewardsResponse {
			return ClaimRewardsResponse(
				if (parcel.readInt() == 0) null else ResponseBuffer.CREATOR.createFromParcel(
					parcel
				), parcel.readString())

		}

		override fun newArray(size: Int): Array<ClaimRewardsResponse?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ClaimRewardsResponse> = Creator()
	}
}
