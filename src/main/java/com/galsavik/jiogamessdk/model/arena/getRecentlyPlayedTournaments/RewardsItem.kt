/*
 * Holds one reward bracket that Gson fills from the JSON keys rank_end, percentage and rank_start,
 * and lets it be passed through an Android Parcel. Each nullable Int is written as a flag (0 for
 * null, 1 otherwise), followed by the value only when the flag is 1. Creator reads the fields back
 * in the same order, so the writer and reader must change together.
 */
package com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RewardsItem(

	@SerializedName("rank_end") val rankEnd: Int? = null,

	@SerializedName("percentage") val percentage: Int? = null,

	@SerializedName("rank_start") val rankStart: Int? = null
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RewardsItem> = Creator()
	}

	class Creator : Parcelable.Creator<RewardsItem> {
		override fun createFromParcel(parcel: Parcel): RewardsItem {
			// Reads rankEnd, percentage and rankStart in the order they were written. For example,
			// rankEnd null, percentage 10 and rankStart 1 are stored as the ints 0, 1, 10, 1, 1.
			return RewardsItem(
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<RewardsItem?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents() = 0
	/**
	 * A Parcel has no field names, so one missing or extra flag here would shift every later read
	 * in createFromParcel.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (rankEnd == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(rankEnd!!)
		}
		if (percentage == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(percentage!!)
		}
		if (rankStart == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(rankStart!!)
		}
	}
}
