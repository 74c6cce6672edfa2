/*
 * One row of the leaders list, with the same Gson and Parcelable layout as CurrentUserGameplay.
 * The difference is that userId is a String here, so it goes through writeString with no presence
 * flag. LeaderBoardResponseDetails writes and reads each element in line through writeToParcel and
 * CREATOR. The order of fields must therefore match exactly between this class's writer and its
 * constructor.
 */
package com.galsavik.jiogamessdk.model.leaderBoardDetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LeadersItem(

	@field:SerializedName("fname")
	val fname: String? = null,

	@field:SerializedName("score")
	val score: Int? = null,

	@field:SerializedName("psubid")
	val psubid: String? = null,

	@field:SerializedName("profile_image")
	val profileImage: String? = null,

	@field:SerializedName("user_id")
	val userId: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("rank")
	val rank: Int? = null
) : Parcelable {
	/**
	 * Strings use readString, which returns null for a null written by writeString, so only the
	 * two Int fields need a 0/1 flag.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readInt().let { if (it == 0) null else parcel.readInt() },
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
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
		// Because userId is a String here, this row's byte layout differs from
		// CurrentUserGameplay's, so the two classes cannot read each other's parcels.
		parcel.writeString(userId)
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

	companion object CREATOR : Parcelable.Creator<LeadersItem> {
		override fun createFromParcel(parcel: Parcel): LeadersItem {
			return LeadersItem(parcel)
		}

		override fun newArray(size: Int): Array<LeadersItem?> {
			return arrayOfNulls(size)
		}
	}
}
