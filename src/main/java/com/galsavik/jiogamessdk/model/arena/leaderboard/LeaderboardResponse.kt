/*
 * Top-level leaderboard payload that Gson builds from JSON: time values, texts, the caller's
 * SelfResult, a list of LeaderBoardItem rows and a timestamp. It is also Parcelable, and
 * writeToParcel and Creator.createFromParcel walk the nine fields in declaration order. Nested
 * objects are written inline through their own writeToParcel and read back through their CREATOR,
 * so the LeaderBoardItem and PrizeItem formats are embedded in this one. Any field added or
 * reordered must change both methods together.
 */
package com.galsavik.jiogamessdk.model.arena.leaderboard

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LeaderboardResponse(
    @SerializedName("end_time")
    val endTime: Int? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("game_name")
    val gameName: String? = null,
    @SerializedName("total_participants")
    val totalParticipants: Int? = null,
    @SerializedName("start_time")
    val startTime: Int? = null,
    @SerializedName("portrait_thumbnail")
    val portraitThumbnail: String? = null,
    @SerializedName("self_result")
    val selfResult: SelfResult? = null,
    @SerializedName("leader_board")
    val leaderBoard: ArrayList<LeaderBoardItem?>? = null,
    @SerializedName("timestamp")
    val timestamp: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value
        if (endTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(endTime)
        }
        // Strings need no presence flag because Parcel.writeString already records null and
        // readString returns it.
        parcel.writeString(description)
        parcel.writeString(gameName)
        if (totalParticipants == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalParticipants)
        }
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(startTime)
        }
        parcel.writeString(portraitThumbnail)
        if (selfResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // SelfResult writes its fields straight into this parcel with no length prefix. The
            // reader must therefore consume exactly what was written before the leaderBoard flag
            // is read.
            selfResult.writeToParcel(parcel, flags)
        }
        if (leaderBoard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(leaderBoard.size)
            for (item in leaderBoard) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        if (timestamp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(timestamp)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LeaderboardResponse> {
        override fun createFromParcel(parcel: Parcel): LeaderboardResponse {
            // Each read mirrors a write above. An Int field takes two reads when present (flag,
            // then value) and one when absent, so endTime = 42 is read as 1 then 42.
            val endTime = if (parcel.readInt() == 0) null else parcel.readInt()
            val description = parcel.readString()
            val gameName = parcel.readString()
            val totalParticipants = if (parcel.readInt() == 0) null else parcel.readInt()
            val startTime = if (parcel.readInt() == 0) null else parcel.readInt()
            val portraitThumbnail = parcel.readString()
            val selfResult = if (parcel.readInt() == 0) null else SelfResult.CREATOR.createFromParcel(parcel)
            var leaderBoard: ArrayList<LeaderBoardItem?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // A null entry inside the list survives the round trip as null, while a null list
                // stays null instead of becoming empty.
                leaderBoard = ArrayList(size)
                var index = 0
                while (index != size) {
                    leaderBoard.add(if (parcel.readInt() == 0) null else LeaderBoardItem.CREATOR.createFromParcel(parcel))
                    index++
                }
            }
            // The test is inverted relative to the other fields but means the same thing: a
            // nonzero flag means a value follows.
            val timestamp = if (parcel.readInt() != 0) parcel.readInt() else null
            return LeaderboardResponse(
                endTime,
                description,
                gameName,
                totalParticipants,
                startTime,
                portraitThumbnail,
                selfResult,
                leaderBoard,
                timestamp
            )
        }

        override fun newArray(size: Int): Array<LeaderboardResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeaderboardResponse> = Creator()
    }
}
