/*
 * Top-level leaderboard payload that Gson fills from JSON and that is passed as a Parcelable. It
 * nests one CurrentUserGameplay and a list of LeadersItem. writeToParcel puts a 0/1 flag before
 * each nullable non-string field and hands nested objects to their own writeToParcel. The Parcel
 * constructor reads the same sequence back and rebuilds nested objects through their CREATOR. If
 * the order changes on one side only, every later field is misread.
 */
package com.galsavik.jiogamessdk.model.leaderBoardDetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LeaderBoardResponseDetails(

	@field:SerializedName("game_name")
	val gameName: String? = null,

	@field:SerializedName("current_user_rank")
	val currentUserRank: Int? = null,

	@field:SerializedName("current_user_gameplay")
	val currentUserGameplay: CurrentUserGameplay? = null,

	@field:SerializedName("leaders")
	val leaders: List<LeadersItem?>? = null,

	@field:SerializedName("media_url")
	val mediaUrl: String? = null
) : Parcelable {
	/**
	 * The leaders entry reads a flag, then a count, then a flag and fields for each element. For
	 * example, [A, null] is stored as 1, 2, 1, A's fields, 0.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readInt().let { if (it == 0) null else parcel.readInt() },
		parcel.readInt().let { if (it == 0) null else CurrentUserGameplay.createFromParcel(parcel) },
		parcel.readInt().let { if (it == 0) null else ArrayList<LeadersItem?>().also { list -> repeat(parcel.readInt()) { list.add(if (parcel.readInt() == 0) null else LeadersItem.createFromParcel(parcel)) } } },
		parcel.readString()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(gameName)
		if (currentUserRank == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(currentUserRank)
		}
		// The nested object writes its fields straight into this parcel with no length prefix, so
		// its own read order has to stay in step with its writes.
		if (currentUserGameplay == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			currentUserGameplay.writeToParcel(parcel, flags)
		}
		// A null list writes only 0. An empty list writes 1, 0 and reads back as an empty list,
		// not null, so the two cases stay distinct.
		if (leaders == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(leaders.size)
			leaders.forEach { item ->
				if (item == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					item.writeToParcel(parcel, flags)
				}
			}
		}
		parcel.writeString(mediaUrl)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<LeaderBoardResponseDetails> {
		override fun createFromParcel(parcel: Parcel): LeaderBoardResponseDetails {
			return LeaderBoardResponseDetails(parcel)
		}

		override fun newArray(size: Int): Array<LeaderBoardResponseDetails?> {
			return arrayOfNulls(size)
		}
	}
}
