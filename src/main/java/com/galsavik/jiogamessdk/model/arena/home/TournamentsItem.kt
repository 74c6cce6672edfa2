/*
 * Holds one tournament entry decoded from JSON, where Gson maps each snake_case key onto a
 * nullable property, and lets that entry move between Android components as a Parcelable.
 * writeToParcel flattens the properties into a Parcel in declaration order. The secondary
 * constructor, reached through CREATOR, reads them back in that same order, so the two must always
 * change together. Nested prize data is delegated to PrizeDistributionTemplates and
 * CrownPrizePoolItem, whose own parcel code must read exactly what it writes. equals, hashCode and
 * toString override the data-class versions and cover every property by hand.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON, or a call that passes no
 * arguments, leaves that property null; callers must null-check each field before use.
 */
data class TournamentsItem(

	@field:SerializedName("how_to_play")
	val howToPlay: String? = null,

	@field:SerializedName("square_thumbnail")
	val squareThumbnail: String? = null,

	@field:SerializedName("series_end_time")
	val seriesEndTime: Int? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("enrolled")
	val enrolled: Boolean? = null,

	@field:SerializedName("created_at")
	val createdAt: Int? = null,

	@field:SerializedName("rules")
	val rules: String? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("host_type")
	val hostType: String? = null,

	@field:SerializedName("frequency")
	val frequency: String? = null,

	@field:SerializedName("prize_distribution_templates")
	val prizeDistributionTemplates: PrizeDistributionTemplates? = null,

	@field:SerializedName("game_name")
	val gameName: String? = null,

	@field:SerializedName("genres")
	val genres: List<String?>? = null,

	@field:SerializedName("portrait_thumbnail")
	val portraitThumbnail: String? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("state")
	val state: String? = null,

	@field:SerializedName("game_id")
	val gameId: Int? = null,

	@field:SerializedName("timestamp")
	val timestamp: Int? = null,

	@field:SerializedName("series_schedule_type")
	val seriesScheduleType: String? = null,

	@field:SerializedName("orientation")
	val orientation: Int? = null,

	@field:SerializedName("schedule_type")
	val scheduleType: String? = null,

	@field:SerializedName("banner_four_three")
	val bannerFourThree: String? = null,

	@field:SerializedName("total_winners")
	val totalWinners: Int? = null,

	@field:SerializedName("play_url")
	val playUrl: String? = null,

	@field:SerializedName("end_time")
	val endTime: Int? = null,

	@field:SerializedName("crown_prize_pool")
	val crownPrizePool: List<CrownPrizePoolItem?>? = null,

	@field:SerializedName("created_by")
	val createdBy: String? = null,

	@field:SerializedName("series_id")
	val seriesId: String? = null,

	@field:SerializedName("start_time")
	val startTime: Int? = null,

	@field:SerializedName("series_state")
	val seriesState: String? = null,

	@field:SerializedName("series_start_time")
	val seriesStartTime: Int? = null,

	@field:SerializedName("landscape_thumbnail")
	val landscapeThumbnail: String? = null,

	@field:SerializedName("current_enrollment")
	val currentEnrollment: Int? = null,

	@field:SerializedName("category_ids")
	val categoryIds: List<Int?>? = null
) : Parcelable {
	// Rebuilds an instance from a Parcel filled by writeToParcel. Kotlin evaluates these arguments
	// left to right, so each read lines up with the matching write. A nullable Int is a flag read,
	// followed by its value only when the flag is nonzero: one int for null, two ints for a value.
	// For enrolled, the second int becomes a Boolean, and any nonzero value counts as true.
	// Strings and genres take no flag, because readString and createStringArrayList carry null
	// themselves.
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt() != 0,
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else PrizeDistributionTemplates.CREATOR.createFromParcel(
			parcel
		),
		parcel.readString(),
		parcel.createStringArrayList(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
			ArrayList<CrownPrizePoolItem?>(size).apply {
				// The list is pre-sized to the written count, and each element has its own flag so
				// a null entry inside the list survives the trip. For example, [A, null] is read
				// as flag 1, size 2, flag 1, then A's fields, then flag 0.
				repeat(size) {
					add(if (parcel.readInt() == 0) null else CrownPrizePoolItem.CREATOR.createFromParcel(parcel))
				}
			}
		},
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
			ArrayList<Int?>(size).apply {
				// This has the same shape as the prize pool, but the elements are plain ints, so
				// [5, null, 7] arrives as 1, 3, 1, 5, 0, 1, 7.
				repeat(size) {
					add(if (parcel.readInt() == 0) null else parcel.readInt())
				}
			}
		}
	) {
	}

	// Writes the properties in exactly the order the Parcel constructor reads them. Adding,
	// removing or reordering a property here without the same change there shifts every later
	// read, which yields wrong values or reads past the data. flags is passed unchanged to the
	// nested writers.
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(howToPlay)
		parcel.writeString(squareThumbnail)
		// Writes flag 0 for null; otherwise writes 1 and then the value, so a seriesEndTime of
		// 1700 writes 1, 1700. The same pattern repeats for each nullable Int below.
		if (seriesEndTime == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(seriesEndTime)
		}
		parcel.writeString(description)
		if (enrolled == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The Boolean is stored as int 1 or 0 after its flag, so null, false and true stay
			// distinct as 0; 1,0; and 1,1.
			parcel.writeInt(if (enrolled) 1 else 0)
		}
		if (createdAt == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(createdAt)
		}
		parcel.writeString(rules)
		parcel.writeString(title)
		parcel.writeString(hostType)
		parcel.writeString(frequency)
		if (prizeDistributionTemplates == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The nested object appends its own fields right here, in the middle of this stream,
			// so its reader must stop exactly where its writer stopped or every later field is
			// misread.
			prizeDistributionTemplates.writeToParcel(parcel, flags)
		}
		parcel.writeString(gameName)
		// writeStringList records a null list itself, and createStringArrayList on the read side
		// understands that, so this list needs no separate flag.
		parcel.writeStringList(genres)
		parcel.writeString(portraitThumbnail)
		if (id == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(id)
		}
		parcel.writeString(state)
		if (gameId == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(gameId)
		}
		if (timestamp == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(timestamp)
		}
		parcel.writeString(seriesScheduleType)
		if (orientation == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(orientation)
		}
		parcel.writeString(scheduleType)
		parcel.writeString(bannerFourThree)
		if (totalWinners == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(totalWinners)
		}
		parcel.writeString(playUrl)
		if (endTime == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(endTime)
		}
		// Nullable lists: presence flag, size, then each element with its own presence flag
		if (crownPrizePool == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The size comes before the items so the reader can pre-size its list and loop exactly
			// that many times.
			parcel.writeInt(crownPrizePool.size)
			for (crownPrizePoolItem in crownPrizePool) {
				if (crownPrizePoolItem == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					crownPrizePoolItem.writeToParcel(parcel, flags)
				}
			}
		}
		parcel.writeString(createdBy)
		parcel.writeString(seriesId)
		if (startTime == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(startTime)
		}
		parcel.writeString(seriesState)
		if (seriesStartTime == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(seriesStartTime)
		}
		parcel.writeString(landscapeThumbnail)
		if (currentEnrollment == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(currentEnrollment)
		}
		if (categoryIds == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(categoryIds.size)
			for (categoryId in categoryIds) {
				if (categoryId == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					parcel.writeInt(categoryId)
				}
			}
		}
	}

	// Returning 0 declares that the parcel holds no special objects such as file descriptors.
	override fun describeContents(): Int {
		return 0
	}

	// Naming the companion CREATOR exposes the static CREATOR field that Android looks up when it
	// unparcels this type.
	companion object CREATOR : Parcelable.Creator<TournamentsItem> {
		/**
		 * Forwards to the Parcel constructor, which does all the reading.
		 */
		override fun createFromParcel(parcel: Parcel): TournamentsItem {
			return TournamentsItem(parcel)
		}

		/**
		 * Gives Parcel an array of the requested length, filled with nulls, for it to populate.
		 */
		override fun newArray(size: Int): Array<TournamentsItem?> {
			return arrayOfNulls(size)
		}
	}

	// Returns true at once for the same reference. Any object that is not a TournamentsItem,
	// including null, is unequal. Otherwise every property must match with ==, so lists compare
	// element by element and nested prize objects use their own equals.
	override fun equals(other: Any?) = if (this === other) {
		true
	} else if (other !is TournamentsItem) {
		false
	} else {
		howToPlay == other.howToPlay && squareThumbnail == other.squareThumbnail && 
			seriesEndTime == other.seriesEndTime && description == other.description && 
			enrolled == other.enrolled && createdAt == other.createdAt && rules == other.rules && 
			title == other.title && hostType == other.hostType && frequency == other.frequency && 
			prizeDistributionTemplates == other.prizeDistributionTemplates && gameName == other.gameName && 
			genres == other.genres && portraitThumbnail == other.portraitThumbnail && id == other.id && state == other.state && 
			gameId == other.gameId && timestamp == other.timestamp && seriesScheduleType == other.seriesScheduleType && 
			orientation == other.orientation && scheduleType == other.scheduleType && 
			bannerFourThree == other.bannerFourThree && totalWinners == other.totalWinners && 
			playUrl == other.playUrl && endTime == other.endTime && crownPrizePool == other.crownPrizePool && 
			createdBy == other.createdBy && seriesId == other.seriesId && startTime == other.startTime && 
			seriesState == other.seriesState && seriesStartTime == other.seriesStartTime && 
			landscapeThumbnail == other.landscapeThumbnail && 
			currentEnrollment == other.currentEnrollment && categoryIds == other.categoryIds
	}

	// Folds each property in with the multiplier 31, treating null as 0, and covers the same
	// properties that equals compares, so equal instances always hash equally. Int overflow simply
	// wraps around. With every property null, the result is 0.
	override fun hashCode(): Int {
		var result = howToPlay?.hashCode() ?: 0
		result = 31 * result + (squareThumbnail?.hashCode() ?: 0)
		result = 31 * result + (seriesEndTime?.hashCode() ?: 0)
		result = 31 * result + (description?.hashCode() ?: 0)
		result = 31 * result + (enrolled?.hashCode() ?: 0)
		result = 31 * result + (createdAt?.hashCode() ?: 0)
		result = 31 * result + (rules?.hashCode() ?: 0)
		result = 31 * result + (title?.hashCode() ?: 0)
		result = 31 * result + (hostType?.hashCode() ?: 0)
		result = 31 * result + (frequency?.hashCode() ?: 0)
		result = 31 * result + (prizeDistributionTemplates?.hashCode() ?: 0)
		result = 31 * result + (gameName?.hashCode() ?: 0)
		result = 31 * result + (genres?.hashCode() ?: 0)
		result = 31 * result + (portraitThumbnail?.hashCode() ?: 0)
		result = 31 * result + (id?.hashCode() ?: 0)
		result = 31 * result + (state?.hashCode() ?: 0)
		result = 31 * result + (gameId?.hashCode() ?: 0)
		result = 31 * result + (timestamp?.hashCode() ?: 0)
		result = 31 * result + (seriesScheduleType?.hashCode() ?: 0)
		result = 31 * result + (orientation?.hashCode() ?: 0)
		result = 31 * result + (scheduleType?.hashCode() ?: 0)
		result = 31 * result + (bannerFourThree?.hashCode() ?: 0)
		result = 31 * result + (totalWinners?.hashCode() ?: 0)
		result = 31 * result + (playUrl?.hashCode() ?: 0)
		result = 31 * result + (endTime?.hashCode() ?: 0)
		result = 31 * result + (crownPrizePool?.hashCode() ?: 0)
		result = 31 * result + (createdBy?.hashCode() ?: 0)
		result = 31 * result + (seriesId?.hashCode() ?: 0)
		result = 31 * result + (startTime?.hashCode() ?: 0)
		result = 31 * result + (seriesState?.hashCode() ?: 0)
		result = 31 * result + (seriesStartTime?.hashCode() ?: 0)
		result = 31 * result + (landscapeThumbnail?.hashCode() ?: 0)
		result = 31 * result + (currentEnrollment?.hashCode() ?: 0)
		result = 31 * result + (categoryIds?.hashCode() ?: 0)
		return result
	}

	// Prints every property as name=value in declaration order. A null prints as "null", and
	// nested objects and lists use their own toString, so long lists produce long strings.
	override fun toString(): String {
		return "TournamentsItem(" +
				"howToPlay=" + howToPlay + ", " +
				"squareThumbnail=" + squareThumbnail + ", " +
				"seriesEndTime=" + seriesEndTime + ", " +
				"description=" + description + ", " +
				"enrolled=" + enrolled + ", " +
				"createdAt=" + createdAt + ", " +
				"rules=" + rules + ", " +
				"title=" + title + ", " +
				"hostType=" + hostType + ", " +
				"frequency=" + frequency + ", " +
				"prizeDistributionTemplates=" + prizeDistributionTemplates + ", " +
				"gameName=" + gameName + ", " +
				"genres=" + genres + ", " +
				"portraitThumbnail=" + portraitThumbnail + ", " +
				"id=" + id + ", " +
				"state=" + state + ", " +
				"gameId=" + gameId + ", " +
				"timestamp=" + timestamp + ", " +
				"seriesScheduleType=" + seriesScheduleType + ", " +
				"orientation=" + orientation + ", " +
				"scheduleType=" + scheduleType + ", " +
				"bannerFourThree=" + bannerFourThree + ", " +
				"totalWinners=" + totalWinners + ", " +
				"playUrl=" + playUrl + ", " +
				"endTime=" + endTime + ", " +
				"crownPrizePool=" + crownPrizePool + ", " +
				"createdBy=" + createdBy + ", " +
				"seriesId=" + seriesId + ", " +
				"startTime=" + startTime + ", " +
				"seriesState=" + seriesState + ", " +
				"seriesStartTime=" + seriesStartTime + ", " +
				"landscapeThumbnail=" + landscapeThumbnail + ", " +
				"currentEnrollment=" + currentEnrollment + ", " +
				"categoryIds=" + categoryIds + ")"
	}

}
