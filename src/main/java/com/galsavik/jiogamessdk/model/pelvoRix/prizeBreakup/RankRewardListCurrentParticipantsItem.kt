/*
 * Holds one rank and the list of rewards for it, read from the JSON keys "rank" and "Reward", and
 * carries them across a Parcel. writeToParcel writes the rank and then the list.
 * Creator.createFromParcel reads them back in that same order, so the two methods must change
 * together. Each nullable value is preceded by an int flag, and 0 means null.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelIntegerWriter

data class RankRewardListCurrentParticipantsItem(

	@field:SerializedName("rank")
	val rank: Int? = null,

	@field:SerializedName("Reward")
	val reward: ArrayList<RewardItem?>? = null
) : Parcelable {

	class Creator : Parcelable.Creator<RankRewardListCurrentParticipantsItem> {
		override fun createFromParcel(parcel: Parcel): RankRewardListCurrentParticipantsItem {
			// A flag of 0 gives null and reads nothing more. Otherwise the next int is the rank.
			val rank = if (parcel.readInt() == 0) null else parcel.readInt()
			var reward: ArrayList<RewardItem?>? = null
			// A flag of 0 leaves reward null. A nonzero flag is followed by the size, so an empty
			// list comes back as an empty list, not null.
			if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				reward = ArrayList(size)
				for (i in 0 until size) {
					// each element is preceded by a presence flag
					reward.add(if (parcel.readInt() == 0) null else RewardItem.CREATOR.createFromParcel(parcel))
				}
			}
			return RankRewardListCurrentParticipantsItem(rank, reward)
		}

		override fun newArray(size: Int): Array<RankRewardListCurrentParticipantsItem?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RankRewardListCurrentParticipantsItem> = Creator()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		val flags0 = flags
		val rank = this.rank
		if (rank == null) {
			out.writeInt(0)
		} else {
			// createFromParcel expects a nonzero flag and then the rank at this point, so this
			// call must write that pair.
			ParcelIntegerWriter.writeFlaggedInt(out, 1, rank)
		}

		// reward
		reward.let {
			if (it == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				out.writeInt(it.size)
				// Example: the list [null, item] writes 1, 2, 0, 1 and then item's own fields.
				it.forEach { item ->
					if (item == null) {
						out.writeInt(0)
					} else {
						out.writeInt(1)
						item.writeToParcel(out, flags0)
					}
				}
			}
		}
	}
}
