/*
 * Holds the "game_id_data" list that Gson fills and carries it across an Android Parcel.
 * writeToParcel and the private constructor must stay in step: each integer written is read back
 * in the same order by CREATOR, so a change to one side needs the same change to the other.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DisplayData(

	@field:SerializedName("game_id_data")
	val gameIdData: List<GameIdDataItem?>? = null
) : Parcelable {
	override fun describeContents() = 0

	// List presence flag, then size, then a presence flag before each item
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.apply {
			val list = gameIdData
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
		val CREATOR: Parcelable.Creator<DisplayData> = object : Parcelable.Creator<DisplayData> {
			override fun createFromParcel(parcel: Parcel) = DisplayData(parcel)
			override fun newArray(size: Int): Array<DisplayData?> = arrayOfNulls(size)
		}
	}

	/**
	 * Mirrors writeToParcel: a leading 0 gives a null list. Otherwise the size is read, and then
	 * one flag per entry. For example, flags 1, 0, 1 read back as item, null, item.
	 */
	private constructor(parcel: Parcel) : this(
			if (parcel.readInt() == 0) {
				null
			} else {
				val size = parcel.readInt()
				val list = ArrayList<GameIdDataItem?>(size)
				var i = 0
				// Runs exactly size times, so a size of 0 gives an empty, non-null list rather
				// than null.
				while (i != size) {
					list.add(if (parcel.readInt() == 0) null else GameIdDataItem.CREATOR.createFromParcel(parcel))
					i++
				}
				list
			}
	)
}
