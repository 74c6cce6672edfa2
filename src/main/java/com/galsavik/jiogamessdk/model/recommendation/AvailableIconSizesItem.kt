/*
 * Holds one icon entry's image and name as Gson maps them from JSON, and lets the entry travel in
 * an Android Parcel inside UserRecommendationItem's icon list.
 */
package com.galsavik.jiogamessdk.model.recommendation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AvailableIconSizesItem(

	@field:SerializedName("image")
	val image: String? = null,

	@field:SerializedName("name")
	val name: String? = null
) : Parcelable {
	/**
	 * Reads image and then name, the same order writeToParcel writes them, and either one may come
	 * back null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(image)
		parcel.writeString(name)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<AvailableIconSizesItem> {
		override fun createFromParcel(parcel: Parcel): AvailableIconSizesItem {
			return AvailableIconSizesItem(parcel)
		}

		override fun newArray(size: Int): Array<AvailableIconSizesItem?> {
			return arrayOfNulls(size)
		}
	}
}
