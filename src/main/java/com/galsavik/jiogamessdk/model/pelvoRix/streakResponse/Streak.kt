/*
 * Holds an optional streak length and an optional list of CurrStreakItem entries, read by Gson and
 * copied through a Parcel with the length first.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.streakResponse

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Streak(
	@SerializedName("curr_streak_length") val currStreakLength: Int? = null,
	@SerializedName("curr_streak") val currStreak: List<CurrStreakItem?>? = null
) : Parcelable {
	// Nullable values and list items are preceded by a presence flag (0 = null, 1 = present)
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else parcel.readInt(),
		if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
			// MutableList calls this block once per index in order, so each element's flag and
			// fields are consumed one after another from the parcel.
			if (parcel.readInt() == 0) null else CurrStreakItem.CREATOR.createFromParcel(parcel)
		}
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (currStreakLength == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(currStreakLength)
		}
		if (currStreak == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The size is written after the list flag, so an empty list reads back as empty rather
			// than null: 1, 0.
			parcel.writeInt(currStreak.size)
			for (item in currStreak) {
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

	companion object CREATOR : Parcelable.Creator<Streak> {
		override fun createFromParcel(parcel: Parcel): Streak {
			return Streak(parcel)
		}

		override fun newArray(size: Int): Array<Streak?> {
			return arrayOfNulls(size)
		}
	}
}
