/*
 * Carries the detail of one tournament, filled by name from the JSON keys in the annotations, and
 * flattens it into an Android Parcel and rebuilds it from one. writeToParcel writes every property
 * in a fixed order, and Creator.createFromParcel reads them back in exactly that order. Nested
 * objects and list items are handed to their own writeToParcel and CREATOR, so the whole tree
 * crosses the Parcel in one pass. Any change to the properties must change both sides the same
 * way.
 */
package com.galsavik.jiogamessdk.model.arena.ugTournament

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Tournament detail response, parsed from JSON with Gson.
 */
data class UGTDetailResponse(

    @field:SerializedName("how_to_play")
    val howToPlay: String,

    @field:SerializedName("square_thumbnail")
    val squareThumbnail: String,

    @field:SerializedName("policy_id")
    val policyId: String,

    @field:SerializedName("current_enrollment")
    val currentEnrollment: Int,

    @field:SerializedName("description")
    val description: String,

    @field:SerializedName("created_at")
    val createdAt: Int,

    @field:SerializedName("title")
    val title: String,

    @field:SerializedName("host_type")
    val hostType: String,

    @field:SerializedName("prize_distribution_templates")
    val prizeDistributionTemplates: PrizeDistributionTemplates,

    @field:SerializedName("game_name")
    val gameName: String,

    @field:SerializedName("portrait_thumbnail")
    val portraitThumbnail: String,

    @field:SerializedName("id")
    val id: Int,

    @field:SerializedName("state")
    val state: String,

    @field:SerializedName("enrolled")
    val enrolled: Boolean,

    @field:SerializedName("game_id")
    val gameId: Int,

    @field:SerializedName("timestamp")
    val timestamp: Int,

    @field:SerializedName("orientation")
    val orientation: Int,

    @field:SerializedName("schedule_type")
    val scheduleType: String,

    @field:SerializedName("banner_four_three")
    val bannerFourThree: String,

    @field:SerializedName("total_winners")
    val totalWinners: Int,

    @field:SerializedName("play_url")
    val playUrl: String,

    @field:SerializedName("end_time")
    val endTime: Int,

    @field:SerializedName("crown_prize_pool")
    val crownPrizePool: ArrayList<CrownPrizePoolItem>,

    @field:SerializedName("topper")
    val topper: ArrayList<TopperItem>,

    @field:SerializedName("tournament_code")
    val tournamentCode: String,

    @field:SerializedName("created_by")
    val createdBy: String,

    @field:SerializedName("series_id")
    val seriesId: String,

    @field:SerializedName("banner_sixteen_nine")
    val bannerSixteenNine: String,

    @field:SerializedName("start_time")
    val startTime: Int,

    @field:SerializedName("landscape_thumbnail")
    val landscapeThumbnail: String,

    @field:SerializedName("invitation_link")
    val invitationLink: String,

    @field:SerializedName("self_result")
    val selfResult: SelfResult,

    @field:SerializedName("creator_profile_pic")
    val creatorProfilePic: String
) : Parcelable {

    // Parcel entries carry no names, so position is the only key. Each write here must line up
    // one-for-one with a read in createFromParcel. Moving one line, such as swapping title and
    // hostType, silently shifts every later value into the wrong property or type.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(howToPlay)
        parcel.writeString(squareThumbnail)
        parcel.writeString(policyId)
        parcel.writeInt(currentEnrollment)
        parcel.writeString(description)
        parcel.writeInt(createdAt)
        parcel.writeString(title)
        parcel.writeString(hostType)
        // The reader calls PrizeDistributionTemplates.CREATOR at this same point. It relies on
        // that nested reader consuming exactly what this nested writer produced, or every field
        // after it is misread.
        prizeDistributionTemplates.writeToParcel(parcel, flags)
        parcel.writeString(gameName)
        parcel.writeString(portraitThumbnail)
        parcel.writeInt(id)
        parcel.writeString(state)
        // The Boolean goes out as an Int. The reader turns any nonzero value into true, so 1
        // becomes true and 0 becomes false.
        parcel.writeInt(if (enrolled) 1 else 0)
        parcel.writeInt(gameId)
        parcel.writeInt(timestamp)
        parcel.writeInt(orientation)
        parcel.writeString(scheduleType)
        parcel.writeString(bannerFourThree)
        parcel.writeInt(totalWinners)
        parcel.writeString(playUrl)
        parcel.writeInt(endTime)
        // Lists are written as their size followed by each item
        parcel.writeInt(crownPrizePool.size)
        // Each item writes itself in turn. If crownPrizePool holds two items, the stream gets 2
        // followed by two item records, and the reader loops twice to consume them.
        for (item in crownPrizePool) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(topper.size)
        for (item in topper) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeString(tournamentCode)
        parcel.writeString(createdBy)
        parcel.writeString(seriesId)
        parcel.writeString(bannerSixteenNine)
        parcel.writeInt(startTime)
        parcel.writeString(landscapeThumbnail)
        parcel.writeString(invitationLink)
        // SelfResult.CREATOR reads at this same position, second to last, just before
        // creatorProfilePic.
        selfResult.writeToParcel(parcel, flags)
        parcel.writeString(creatorProfilePic)
    }

    // Returning 0 reports no special contents, such as file descriptors, for this object.
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UGTDetailResponse> {
        /**
         * Reads in the same order as writeToParcel. Each readString is followed by !!, so a string
         * slot written as null throws NullPointerException here rather than yielding a half-built
         * object.
         */
        override fun createFromParcel(parcel: Parcel): UGTDetailResponse {
            return UGTDetailResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                PrizeDistributionTemplates.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                run {
                    // The size prefix tells the loop how many item records follow. For a size of 0
                    // the loop body never runs and an empty list results.
                    val size = parcel.readInt()
                    // The size only sets the initial capacity. A negative value read from a
                    // misaligned stream would make this constructor throw
                    // IllegalArgumentException.
                    val list = ArrayList<CrownPrizePoolItem>(size)
                    repeat(size) {
                        list.add(CrownPrizePoolItem.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                run {
                    val size = parcel.readInt()
                    val list = ArrayList<TopperItem>(size)
                    repeat(size) {
                        list.add(TopperItem.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                SelfResult.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        /**
         * Gives Parcel an empty typed array for reading arrays of this type. Every slot starts as
         * null until filled.
         */
        override fun newArray(size: Int): Array<UGTDetailResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UGTDetailResponse> = Creator()
    }

}
