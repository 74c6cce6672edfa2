/*
 * Models one instruction entry made of image, description and title strings, filled by Gson from
 * matching JSON keys and passed between Android components as a Parcelable.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InstructionsItem(

	@SerializedName("image")
	val image: String? = null,

	@SerializedName("description")
	val description: String? = null,

	@SerializedName("title")
	val title: String? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Strings go out in the order image, description, title, and createFromParcel reads them
		// back by position, so reordering either side swaps fields; null strings come back as
		// null.
		dest.writeString(image)
		dest.writeString(description)
		dest.writeString(title)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<InstructionsItem> {
			override fun createFromParcel(parcel: Parcel) : InstructionsItem {
				val instructionsItem :InstructionsItem
				instructionsItem = InstructionsItem(parcel.readString(), parcel.readString(), parcel.readString())
				return instructionsItem
			}

			override fun newArray(size: Int): Array<InstructionsItem?> = arrayOfNulls(size)
		}
	}
}
