/*
 * Holds the "gameNameResponse" list that Gson fills and carries it across an Android Parcel. The
 * parcel layout is a list flag, a count, and then a flag with an optional GameNameResponseItem per
 * entry. writeToParcel and the private constructor must change together or reads will go out of
 * step.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GameNameResponse(

	@field:SerializedName("gameNameResponse")
	val gameNameResponse: List<GameNameResponseItem?>? = null
) : Parcelable {
	override fun describeContents() = 0

	// List presence flag, then size, then a presence flag before each item
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.apply {
			val list = gameNameResponse
			if (list == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeInt(list.size)
				for (item in list) {
					if (item == null) {
						writeInt(0)
					} else {
						writeInt(1)
						item.writeToParcel(this, flags)
					}
				}
			}
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GameNameResponse> = object : Parcelable.Creator<GameNameResponse> {
			override fun createFromParcel(parcel: Parcel) = GameNameResponse(parcel)
			override fun newArray(size: Int): Array<GameNameResponse?> = arrayOfNulls(size)
		}
	}

	/**
	 * A leading 0 restores a null list. Otherwise the constructor reads the count and then one
	 * presence flag per entry, so null entries keep their positions. For example, 2 entries
	 * flagged 0, 1 come back as null, item.
	 */
	private constructor(parcel: Parcel) : this(
			if (parcel.readInt() == 0) {
				null
			} else {
				val size = parcel.readInt()
				val list = ArrayList<GameNameResponseItem?>(size)
				var i = 0
				// Stops after exactly size entries, so a count of 0 produces an empty list, not
				// null.
				while (i != size) {
					list.add(if (parcel.readInt() == 0) null else GameNameResponseItem.CREATOR.createFromParcel(parcel))
					i++
				}
				list
			}
	)
}
