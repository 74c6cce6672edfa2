/*
 * Holds four optional strings, filled by Gson from the annotated JSON keys. They are written to a
 * Parcel as four consecutive strings with no presence flags, since writeString and readString
 * carry null themselves. A CurrencyMetadata is read in place within a larger parcel, so image,
 * sponsorer, description and planId must keep the same order in both methods.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CurrencyMetadata(

	@field:SerializedName("image")
	val image: String? = null,

	@field:SerializedName("sponsorer")
	val sponsorer: String? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("planId")
	val planId: String? = null
) : Parcelable {
	class Creator : Parcelable.Creator<CurrencyMetadata> {
		override fun createFromParcel(parcel: Parcel): CurrencyMetadata {
			val image = parcel.readString()
			val sponsorer = parcel.readString()
			val description = parcel.readString()
			val planId = parcel.readString()
			return CurrencyMetadata(image, sponsorer, description, planId)
		}

		override fun newArray(size: Int): Array<CurrencyMetadata?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CurrencyMetadata> = Creator()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(image)
		out.writeString(sponsorer)
		out.writeString(description)
		out.writeString(planId)
	}
}
