/*
 * Carries a player's own score, their rank and an optional list of CrownPrizePoolItem prizes,
 * parsed by Gson and passed through an Android Parcel. Every field is preceded by a 0/1 presence
 * flag. The prize list then adds its size, and each element gets its own flag, with non-null
 * elements delegating to CrownPrizePoolItem's writer. Creator mirrors that exact sequence.
 */
package com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class SelfResult(

	@SerializedName("score") val score: Int? = null,

	@SerializedName("rank") val rank: Int? = null,

	@SerializedName("prize") val prize: List<CrownPrizePoolItem?>? = null
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SelfResult> = Creator()
	}

	class Creator : Parcelable.Creator<SelfResult> {
		override fun createFromParcel(parcel: Parcel): SelfResult {
			return SelfResult(
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else ArrayList<CrownPrizePoolItem?>().apply {
					// The size read here sets the loop count, and each element then uses up its
					// own flag. A list [null, item] reads 2, then 0, then 1 followed by the item's
					// fields.
					repeat(parcel.readInt()) {
						add(if (parcel.readInt() == 0) null else CrownPrizePoolItem.CREATOR.createFromParcel(parcel))
					}
				}
			)
		}

		override fun newArray(size: Int): Array<SelfResult?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents() = 0
	/**
	 * The write order of score, rank and prize must match the reads in Creator one for one.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (score == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(score!!)
		}
		if (rank == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(rank!!)
		}
		if (prize == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The size is written before the elements so that the reader knows how many
			// per-element flags to expect.
			parcel.writeInt(prize!!.size)
			prize!!.forEach {
				if (it == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					it.writeToParcel(parcel,flags)
				}
			}
		}
	}
}
