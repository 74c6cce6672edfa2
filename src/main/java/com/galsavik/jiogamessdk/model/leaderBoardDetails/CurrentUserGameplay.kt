/*
 * Holds one player's own leaderboard entry. Gson fills it from the JSON keys named in the
 * annotations, and it travels between Android components as a Parcelable. Each nullable number is
 * written as a 0/1 presence flag followed by its value. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.galsavik.jiogamessdk.model.leaderBoardDetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CurrentUserGameplay(

	@field:SerializedName("fname")
	val fname: String? = null,

	@field:SerializedName("score")
	val score: Int? = null,

	@field:SerializedName("psubid")
	val psubid: String? = null,

	@field:SerializedName("profile_image")
	val profileImage: String? = null,

	@field:SerializedName("user_id")
	val userId: Long? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("rank")
	val rank: Int? = null
) : Parcelable {
	/**
	 * Reads in the same order writeToParcel writes. A flag of 0 gives null and reads no value; any
	 * other flag reads the value next. For example, a score of 42 is stored as 1, 42 and a null
	 * score as just 0.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readInt().let { if (it == 0) null else parcel.readInt() },
		parcel.readString(),
		parcel.readString(),
		parcel.readInt().let { if (it == 0) null else parcel.readLong() },
		parcel.readString(),
		parcel.readInt().let { if (it == 0) null else parcel.readInt() }
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(fname)
		if (score == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(score)
		}
		parcel.writeString(psubid)
		parcel.writeString(profileImage)
		// userId is a Long here, so it is written with writeLong and must be read back with
		// readLong, not readInt.
		if (userId == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeLong(userId)
		}
		parcel.writeString(name)
		if (rank == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(rank)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Named CREATOR because Android looks up a static field with that name to rebuild the object.
	 */
	companion object CREATOR : Parcelable.Creator<CurrentUserGameplay> {
		override fun createFromParcel(parcel: Parcel): CurrentUserGameplay {
			return CurrentUserGameplay(parcel)
		}

		override fun newArray(size: Int): Array<CurrentUserGameplay?> {
			return arrayOfNulls(size)
		}
	}
}
