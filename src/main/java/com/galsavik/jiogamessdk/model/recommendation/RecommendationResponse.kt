/*
 * Wraps the list of recommended games from a JSON response and carries it through an Android
 * Parcel. writeToParcel and the parcel constructor mirror each other, and UserRecommendationItem
 * writes and reads each non-null element itself.
 */
package com.galsavik.jiogamessdk.model.recommendation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RecommendationResponse(

	@field:SerializedName("user_recommendation")
	val userRecommendation: ArrayList<UserRecommendationItem?>? = null


	):Parcelable {
	// A presence flag precedes the list; each element is preceded by its own presence flag
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) {
			null
		} else {
			// The count tells how many flag-and-item entries follow, and it also presizes the
			// list.
			val size = parcel.readInt()
			val list = ArrayList<UserRecommendationItem?>(size)
			repeat(size) {
				// Null elements keep their positions, so the restored list has the same size and
				// order as the written one.
				list.add(if (parcel.readInt() == 0) null else UserRecommendationItem.CREATOR.createFromParcel(parcel))
			}
			list
		}
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		val list = userRecommendation
		if (list == null) {
			parcel.writeInt(0)
		} else {
			// A list [item, null] writes 1, 2, then 1 and the item's fields, then 0.
			parcel.writeInt(1)
			parcel.writeInt(list.size)
			for (item in list) {
				if (item == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					item.writeToParcel(parcel, flags)
				}
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<RecommendationResponse> {
		override fun createFromParcel(parcel: Parcel): RecommendationResponse {
			return RecommendationResponse(parcel)
		}

		override fun newArray(size: Int): Array<RecommendationResponse?> {
			return arrayOfNulls(size)
		}
	}
}
