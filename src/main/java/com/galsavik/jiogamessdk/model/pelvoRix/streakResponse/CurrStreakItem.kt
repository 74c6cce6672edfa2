/*
 * Models one entry of the current streak, filled by Gson from JSON keys and copied through a
 * Parcel. Fields are written and read in declaration order: reward list, timestamp, value list,
 * then the claim flag. The secondary constructor must consume exactly what writeToParcel emits, so
 * a change to one side needs the same change to the other.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.streakResponse

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CurrStreakItem(
	@SerializedName("max_reward_value") val maxRewardValue: List<MaxRewardValueItem?>? = null,
	@SerializedName("timestamp") val timestamp: String? = null,
	@SerializedName("value") val value: List<ValueItem?>? = null,
	@SerializedName("is_claimed") val isClaimed: Boolean? = null
) : Parcelable {
	// Nullable values and list items are preceded by a presence flag (0 = null, 1 = present)
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
			// Each element carries its own flag, so a list like [a, null] is written as 1, 2, 1,
			// a's fields, 0.
			if (parcel.readInt() == 0) null else MaxRewardValueItem.CREATOR.createFromParcel(parcel)
		},
		parcel.readString(),
		if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
			if (parcel.readInt() == 0) null else ValueItem.CREATOR.createFromParcel(parcel)
		},
		if (parcel.readInt() == 0) null else parcel.readInt() != 0
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (maxRewardValue == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(maxRewardValue.size)
			for (item in maxRewardValue) {
				if (item == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					item.writeToParcel(parcel, flags)
				}
			}
		}
		// writeString handles null itself, so no presence flag is written for the timestamp.
		parcel.writeString(timestamp)
		if (value == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(value.size)
			for (item in value) {
				if (item == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					item.writeToParcel(parcel, flags)
				}
			}
		}
		if (isClaimed == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The Boolean becomes two ints: true is 1, 1 and false is 1, 0, while null is a single
			// 0.
			parcel.writeInt(if (isClaimed) 1 else 0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<CurrStreakItem> {
		override fun createFromParcel(parcel: Parcel): CurrStreakItem {
			return CurrStreakItem(parcel)
		}

		override fun newArray(size: Int): Array<CurrStreakItem?> {
			return arrayOfNulls(size)
		}
	}
}
