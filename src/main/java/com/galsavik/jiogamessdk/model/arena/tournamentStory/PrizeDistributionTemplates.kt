/*
 * Describes a prize layout: an optional list of RewardsItem rank bands plus an optional
 * participant cap, and both travel through a Parcel. The rewards list is written first and
 * maxParticipants second, with each nested RewardsItem writing its own fields in between, and the
 * Parcel constructor reads them in that same order.
 */
package com.galsavik.jiogamessdk.model.arena.tournamentStory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PrizeDistributionTemplates(
    @SerializedName("rewards") val rewards: List<RewardsItem?>? = null,
    @SerializedName("max_participants") val maxParticipants: Int? = null

) : Parcelable {
    /**
     * With rewards null and maxParticipants 100, the ints are 0, 1, 100; the 0 skips the size
     * read, so the next flag lines up with the cap.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            if (parcel.readInt() == 0) null else RewardsItem.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    // Nullable values are preceded by a flag: 0 for null, 1 for present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (rewards == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the items so the reader knows how many entries to build; an
            // empty list writes 1 then 0 and comes back empty, not null.
            parcel.writeInt(rewards.size)
            for (item in rewards) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        if (maxParticipants == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxParticipants)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrizeDistributionTemplates> {
        override fun createFromParcel(parcel: Parcel): PrizeDistributionTemplates {
            return PrizeDistributionTemplates(parcel)
        }

        override fun newArray(size: Int): Array<PrizeDistributionTemplates?> {
            return arrayOfNulls(size)
        }
    }
}
