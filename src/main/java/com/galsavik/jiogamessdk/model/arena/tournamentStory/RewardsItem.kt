/*
 * Represents one reward band covering ranks rankStart to rankEnd, with an optional list of
 * StaticRewardItem rewards, and serializes it into a Parcel. Fields are written in declaration
 * order, rankEnd before rankStart, and the Parcel constructor reads them in the same order;
 * swapping either side alone would mix up the two ranks.
 */
package com.galsavik.jiogamessdk.model.arena.tournamentStory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RewardsItem(
    @SerializedName("rank_end") val rankEnd: Int? = null,
    @SerializedName("rank_start") val rankStart: Int? = null,
    @SerializedName("static_reward") val staticReward: List<StaticRewardItem?>? = null
) : Parcelable {
    /**
     * For rankEnd 3, rankStart 1 and an empty reward list, the ints are 1, 3, 1, 1, 1, 0, and the
     * final 0 is the list size.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            if (parcel.readInt() == 0) null else StaticRewardItem.createFromParcel(parcel)
        }
    )

    // Nullable values are preceded by a flag: 0 for null, 1 for present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (rankEnd == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rankEnd)
        }
        if (rankStart == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rankStart)
        }
        if (staticReward == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(staticReward.size)
            for (item in staticReward) {
                // Each null entry is only a 0, so the reader's per-item flag keeps the later
                // entries aligned.
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RewardsItem> {
        override fun createFromParcel(parcel: Parcel): RewardsItem {
            return RewardsItem(parcel)
        }

        override fun newArray(size: Int): Array<RewardsItem?> {
            return arrayOfNulls(size)
        }
    }
}
