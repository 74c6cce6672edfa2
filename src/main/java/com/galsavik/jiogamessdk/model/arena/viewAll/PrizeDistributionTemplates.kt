/*
 * Holds a prize-distribution template that Gson parses from JSON and that can pass through an
 * Android Parcel. The Parcel constructor must read fields in the order writeToParcel writes them:
 * title, then joining fees, then rewards.
 */
package com.galsavik.jiogamessdk.model.arena.viewAll

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.model.arena.home.RewardsItem
import com.galsavik.jiogamessdk.model.arena.ugTournament.JoiningFeeItem

data class PrizeDistributionTemplates(

    @field:SerializedName("title")
    val title: String? = null,

    @field:SerializedName("joining_fee")
    val joiningFee: ArrayList<JoiningFeeItem>,

    @field:SerializedName("rewards")
    val rewards: List<RewardsItem?>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        ArrayList<JoiningFeeItem>().apply {
            // Joining fees are written as a count followed by each item with no null flags, so
            // every element must be non-null.
            repeat(parcel.readInt()) {
                add(JoiningFeeItem.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) {
            // A leading 0 means rewards was null when written; an empty list is written as 1 then
            // size 0 and comes back empty, not null.
            null
        } else {
            val size = parcel.readInt()
            ArrayList<RewardsItem?>(size).apply {
                repeat(size) {
                    // Each slot reads its own presence flag, so a null entry stays null; e.g. [A,
                    // null] was written as 1, 2, 1, A's data, 0.
                    add(if (parcel.readInt() == 0) null else RewardsItem.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(joiningFee.size)
        joiningFee.forEach { it.writeToParcel(parcel, flags) }
        // Rewards: presence flag, size, then a presence flag before each item
        if (rewards == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rewards.size)
            rewards.forEach {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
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
