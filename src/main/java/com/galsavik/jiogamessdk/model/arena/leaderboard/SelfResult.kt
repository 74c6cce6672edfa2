/*
 * Holds one player's own leaderboard entry, filled from JSON by Gson field names, and moves it
 * through an Android Parcel and back. writeToParcel and Creator.createFromParcel must walk the
 * fields in the same order (score, rank, prize, player) because a Parcel carries no field names.
 * Each nullable number or object comes after an int flag, 0 for null and 1 for present, so nulls
 * survive the round trip.
 */
package com.galsavik.jiogamessdk.model.arena.leaderboard

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SelfResult(

	@field:SerializedName("score")
	val score: Int? = null,

	@field:SerializedName("rank")
	val rank: Int? = null,

	@field:SerializedName("prize")
	val prize: List<PrizeItem?>? = null,

	@field:SerializedName("player")
	val player: String? = null

) : Parcelable {
	override fun writeToParcel(out: Parcel, idx: Int) {
		// A null score writes only the flag, while a score of 5 writes 1 then 5.
		if (this.score == null) {
			out.writeInt(0) // False
		} else {
			out.writeInt(1) // True
			out.writeInt(this.score)
		}
		if (this.rank == null) {
			out.writeInt(0) // False
		} else {
			out.writeInt(1) // True
			out.writeInt(this.rank)
		}
		if (this.prize == null) {
			out.writeInt(0) // False
		} else {
			out.writeInt(1) // True
			// The count lets the reader size and loop the list, so a prize list of [a, null]
			// writes 1, 2, 1, a's fields, 0.
			out.writeInt(this.prize.size) // size
			for (sub in this.prize) {
				if (sub == null) {
					out.writeInt(0) // False
				} else {
					out.writeInt(1) // True
					sub.writeToParcel(out, idx)
				}
			}
		}
		out.writeString(this.player)
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<SelfResult> {
		override fun createFromParcel(parcel: Parcel): SelfResult {
			// The presence flag is read first, and the value is read only when the flag is
			// nonzero.
			val score = if (parcel.readInt() == 0) null else parcel.readInt()
			val rank = if (parcel.readInt() == 0) null else parcel.readInt()
			var prize: ArrayList<PrizeItem?>? = null
			if (parcel.readInt() != 0) {
				val count: Int
				count = parcel.readInt()
				prize = ArrayList<PrizeItem?>(count)
				for (idx in 0 until count) {
					prize.add(
						if (parcel.readInt() == 0) null else PrizeItem.CREATOR.createFromParcel(
							parcel
						)
					)
				}
			}
			val player = parcel.readString()
			return SelfResult(score, rank, prize, player)
		}

		override fun newArray(size: Int): Array<SelfResult?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SelfResult> = Creator()
	}
}
