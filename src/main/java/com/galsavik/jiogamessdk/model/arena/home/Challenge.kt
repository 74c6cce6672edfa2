/*
 * Holds one challenge record that Gson fills from the JSON keys named in the SerializedName
 * annotations, and that can be passed through an Android Parcel. writeToParcel emits the fields in
 * declaration order, and Creator.createFromParcel must read them back in exactly that order,
 * because a Parcel stores values by position, not by name. Nullable Ints, nested objects and the
 * task list are each preceded by an int flag, 0 for null and 1 for present. Strings are written
 * directly, since Parcel's string methods carry null themselves. Nested PrizesWon, PrizePool and
 * TasksItem values are written by their own writeToParcel and read by their own CREATOR, so their
 * layouts must stay symmetric too.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable and default to null, so any value missing from the JSON or flagged
 * absent in a parcel comes back as null.
 */
data class Challenge(

	@field:SerializedName("prizes_won")
	val prizesWon: PrizesWon? = null,

	@field:SerializedName("start_time")
	val startTime: Int? = null,

	@field:SerializedName("challenge_id")
	val challengeId: Int? = null,

	@field:SerializedName("slot_id")
	val slotId: Int? = null,

	@field:SerializedName("end_time")
	val endTime: Int? = null,

	@field:SerializedName("total_tasks")
	val totalTasks: Int? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("sfid")
	val sfid: Int? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("prize_pool")
	val prizePool: PrizePool? = null,

	@field:SerializedName("background_color")
	val backgroundColor: String? = null,

	@field:SerializedName("icon")
	val icon: String? = null,

	@field:SerializedName("tasks")
	val tasks: List<TasksItem?>? = null
) : Parcelable {
	/**
	 * Adding, removing or reordering a read here without the matching write in writeToParcel
	 * shifts every later read and corrupts the rest of the object.
	 */
	class Creator : Parcelable.Creator<Challenge> {
		override fun createFromParcel(parcel: Parcel): Challenge {
			// The flag is read first: 0 yields null and consumes no payload, and any other flag
			// reads the value that follows, e.g. 1 then 1700 gives startTime 1700.
			val prizesWon = if (parcel.readInt() == 0) null else PrizesWon.CREATOR.createFromParcel(parcel)
			val startTime = if (parcel.readInt() == 0) null else parcel.readInt()
			val challengeId = if (parcel.readInt() == 0) null else parcel.readInt()
			val slotId = if (parcel.readInt() == 0) null else parcel.readInt()
			val endTime = if (parcel.readInt() == 0) null else parcel.readInt()
			val totalTasks = if (parcel.readInt() == 0) null else parcel.readInt()
			// No flag precedes a string; readString returns null when null was written.
			val description = parcel.readString()
			val sfid = if (parcel.readInt() == 0) null else parcel.readInt()
			val title = parcel.readString()
			val prizePool = if (parcel.readInt() == 0) null else PrizePool.CREATOR.createFromParcel(parcel)
			val backgroundColor = parcel.readString()
			val icon = parcel.readString()
			// The list is laid out as a flag, then its size, then each element's own flag and
			// fields, e.g. [null, item] becomes 1, 2, 0, 1, then the item's fields.
			val tasks = if (parcel.readInt() == 0) null else {
				val size = parcel.readInt()
				// The loop adds exactly size entries and keeps null elements as null, so the list
				// length matches the written size.
				ArrayList<TasksItem?>(size).apply {
					repeat(size) {
						val item = if (parcel.readInt() == 0) null else TasksItem.CREATOR.createFromParcel(parcel)
						add(item)
					}
				}
			}
			// These arguments are positional and must follow the constructor's declaration order.
			return Challenge(prizesWon, startTime, challengeId, slotId, endTime, totalTasks, description, sfid, title, prizePool, backgroundColor, icon, tasks)
		}

		override fun newArray(size: Int): Array<Challenge?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Challenge> = Creator()
	}

	/**
	 * 0 means the parcel holds no file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		if (prizesWon == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			prizesWon.writeToParcel(out, flags)
		}
		if (startTime == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(startTime)
		}
		if (challengeId == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(challengeId)
		}
		if (slotId == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(slotId)
		}
		if (endTime == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(endTime)
		}
		if (totalTasks == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(totalTasks)
		}
		// writeString accepts null, so strings need no presence flag.
		out.writeString(description)
		if (sfid == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(sfid)
		}
		out.writeString(title)
		if (prizePool == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			prizePool.writeToParcel(out, flags)
		}
		out.writeString(backgroundColor)
		out.writeString(icon)
		if (tasks == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(tasks.size)
			// Each element is preceded by a presence flag
			for (item in tasks) {
				if (item == null) {
					out.writeInt(0)
				} else {
					out.writeInt(1)
					item.writeToParcel(out, flags)
				}
			}
		}
	}
}
