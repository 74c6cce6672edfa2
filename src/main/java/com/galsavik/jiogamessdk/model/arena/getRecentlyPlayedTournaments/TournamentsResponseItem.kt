/*
 * Holds one tournament record that Gson fills from the JSON keys named in each SerializedName
 * annotation, and lets that record cross Android Parcels. writeToParcel writes the properties in
 * declaration order, and Creator.createFromParcel reads them back in exactly that order, so the
 * two methods must always change together. Nested objects are written by their own writeToParcel
 * and read back through their own CREATOR. The companion exposes the Creator as the static CREATOR
 * field that Android uses to rebuild instances.
 */
package com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so an instance can be built with any subset of
 * fields set.
 */
data class TournamentsResponseItem(

	@field:SerializedName("current_enrollment")
	val currentEnrollment: Int? = null,

	@field:SerializedName("host_type")
	val hostType: String? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("prize_distribution_templates")
	val prizeDistributionTemplates: PrizeDistributionTemplates? = null,

	@field:SerializedName("game_name")
	val gameName: String? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("state")
	val state: String? = null,

	@field:SerializedName("game_id")
	val gameId: Int? = null,

	@field:SerializedName("tournament_code")
	val tournamentCode: String? = null,

	@field:SerializedName("invitation_link")
	val invitationLink: String? = null,

	@field:SerializedName("creator_profile_pic")
	val creatorProfilePic: String? = null,

	@field:SerializedName("timestamp")
	val timestamp: Int? = null,

	@field:SerializedName("orientation")
	val orientation: Int? = null,

	@field:SerializedName("play_url")
	val playUrl: String? = null,

	@field:SerializedName("end_time")
	val endTime: Int? = null,

	@field:SerializedName("crown_prize_pool")
	val crownPrizePool: List<CrownPrizePoolItem?>? = null,

	@field:SerializedName("landscape_thumbnail")
	val landscapeThumbnail: String? = null,

	@field:SerializedName("enrolled")
	val enrolled: Boolean? = null,

	@field:SerializedName("self_result")
	val selfResult: SelfResult? = null
):Parcelable{
	/**
	 * Zero means the parcel holds no special objects such as file descriptors.
	 */
	override fun describeContents(): Int = 0

	// Nullable values are written as a 0 marker for null, or a 1 marker followed by the value
	override fun writeToParcel(out: Parcel, flags: Int) {
		with(out) {
			if (currentEnrollment==null)
				writeInt(0)
			else {
				writeInt(1)
				writeInt(currentEnrollment)
			}
			writeString(hostType)
			writeString(title)
			if (prizeDistributionTemplates==null)
				writeInt(0)
			else {
				writeInt(1)
				// The nested object is written inline with no type header, so the reader must call
				// PrizeDistributionTemplates.CREATOR directly after the marker.
				prizeDistributionTemplates.writeToParcel(out, flags)
			}
			writeString(gameName)
			if (id==null)
				writeInt(0)
			else {
				writeInt(1)
				writeInt(id)
			}
			writeString(state)
			if (gameId==null)
				writeInt(0)
			else {
				writeInt(1)
				writeInt(gameId)
			}
			writeString(tournamentCode)
			writeString(invitationLink)
			writeString(creatorProfilePic)
			if (timestamp==null)
				writeInt(0)
			else {
				writeInt(1)
				writeInt(timestamp)
			}
			if (orientation==null)
				writeInt(0)
			else {
				writeInt(1)
				writeInt(orientation)
			}
			writeString(playUrl)
			if (endTime==null)
				writeInt(0)
			else {
				writeInt(1)
				writeInt(endTime)
			}
			if (crownPrizePool==null)
				writeInt(0)
			else {
				writeInt(1)
				// The list is written as its presence marker, then its size, then one marker per
				// item followed by the item's fields when present; for example, [A, null] writes
				// 1, 2, 1, A's fields, 0.
				writeInt(crownPrizePool.size)
				for (item: CrownPrizePoolItem? in crownPrizePool) {
					if (item!==null) {
						writeInt(1)
						item.writeToParcel(out, flags)
					} else {
						writeInt(0)
					}
				}
			}
			writeString(landscapeThumbnail)
			if (enrolled==null)
				writeInt(0)
			else {
				writeInt(1)
				// The Boolean is stored as an int 1 or 0; the reader treats any nonzero value as
				// true.
				writeInt(if (enrolled) 1 else 0)
			}
			if (selfResult==null)
				writeInt(0)
			else {
				writeInt(1)
				selfResult.writeToParcel(out, flags)
			}
		}
	}

	/**
	 * Reads must follow the write order field for field; one missing or extra read shifts every
	 * later value and corrupts the rest of the object.
	 */
	class Creator : Parcelable.Creator<TournamentsResponseItem> {
		override fun createFromParcel(parcel: Parcel): TournamentsResponseItem {
			// Each nullable value consumes its marker int before its payload, which works because
			// Kotlin evaluates constructor arguments left to right, matching the write sequence.
			return TournamentsResponseItem(
				/*currentEnrollment: Int? = */ if (parcel.readInt()==0) null else parcel.readInt(),
				/*hostType: String? = */ parcel.readString(),
				/*title: String? = */ parcel.readString(),
				/*prizeDistributionTemplates: PrizeDistributionTemplates? = */ if (parcel.readInt()==0) null else PrizeDistributionTemplates.CREATOR.createFromParcel(parcel),
				/*gameName: String? = */ parcel.readString(),
				/*id: Int? = */ if (parcel.readInt()==0) null else parcel.readInt(),
				/*state: String? = */ parcel.readString(),
				/*gameId: Int? = */ if (parcel.readInt()==0) null else parcel.readInt(),
				/*tournamentCode: String? = */ parcel.readString(),
				/*invitationLink: String? = */ parcel.readString(),
				/*creatorProfilePic: String? = */ parcel.readString(),
				/*timestamp: Int? = */ if (parcel.readInt()==0) null else parcel.readInt(),
				/*orientation: Int? = */ if (parcel.readInt()==0) null else parcel.readInt(),
				/*playUrl: String? = */ parcel.readString(),
				/*endTime: Int? = */ if (parcel.readInt()==0) null else parcel.readInt(),
				/*crownPrizePool: List<CrownPrizePoolItem?>? = */ if (parcel.readInt()==0) null else ArrayList(java.util.Arrays.asList(*Array(parcel.readInt(), {_ -> if (parcel.readInt()==0) null else CrownPrizePoolItem.CREATOR.createFromParcel(parcel)}))),
				/*landscapeThumbnail: String? = */ parcel.readString(),
				/*enrolled: Boolean? = */ if (parcel.readInt()==0) null else parcel.readInt()!=0,
				/*selfResult: SelfResult? = */ if (parcel.readInt()==0) null else SelfResult.CREATOR.createFromParcel(parcel)
			)
		}

		/**
		 * Returns an array of nulls of the requested size, which the Parcel then fills when it
		 * reads typed arrays of this class.
		 */
		override fun newArray(size: Int): Array<TournamentsResponseItem?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		/**
		 * JvmField makes CREATOR a real static field on the class, which Android needs when it
		 * looks up the creator by reflection.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<TournamentsResponseItem> = Creator()
	}
}
