/*
 * Holds one rank and the list of rewards for it, read from the JSON keys "rank" and "Reward", and
 * carries them across a Parcel. writeToParcel writes the rank and then the list.
 * Creator.createFromParcel reads them back in the same order, so the two methods must be kept in
 * step. Every nullable value is preceded by an int flag where 0 means null.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelIntegerWriter

data class RankRewardListMaxParticipantsItem(

	@field:SerializedName("rank")
	val rank: Int? = null,

	@field:SerializedName("Reward")
	val reward: ArrayList<RewardItem?>? = null
) : Parcelable {

	class Creator : Parcelable.Creator<RankRewardListMaxParticipantsItem> {
		override fun createFromParcel(parcel: Parcel): RankRewardListMaxParticipantsItem {
			// A flag of 0 gives null and nothing more is read. Otherwise the following int is the
			// rank.
			val rank = if (parcel.readInt() == 0) null else parcel.readInt()
			var reward: ArrayList<RewardItem?>? = null
			// A null list writes only flag 0. A nonzero flag is followed by the size, so a size of
			// 0 comes back as an empty list.
			if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				reward = ArrayList(size)
				for (i in 0 until size) {
					// each element is preceded by a presence flag
					reward.add(if (parcel.readInt() == 0) null else RewardItem.CREATOR.createFromParcel(parcel))
				}
			}
			return RankRewardListMaxParticipantsItem(rank, reward)
		}

		override fun newArray(size: Int): Array<RankRewardListMaxParticipantsItem?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RankRewardListMaxParticipantsItem> = Creator()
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
			// The reader expects a nonzero flag and then the rank here, so this call must produce
			// that pair.
			ParcelIntegerWriter.writeFlaggedInt(out, 1, rank)
		}

		// reward
		reward.let {
			if (it == null) {
				out.writeInt(0)
			} else {
				out.writeInt(1)
				out.writeInt(it.size)
				// Example: the list [item, null] writes 1, 2, 1, the item's fields, and then 0.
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
