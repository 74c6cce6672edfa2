/*
 * Holds the four prize breakup lists of a reply, each filled by Gson from its JSON key, and
 * carries them through an Android Parcel. writeToParcel emits the lists in a fixed order: current
 * pool, max pool, max-participant ranks, then current-participant ranks. The Parcel constructor
 * reads them back in that same order, so the two sides must change together. Because every list
 * and every entry is flagged on its own, a null list, an empty list and a null entry each survive
 * the round trip as they were.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Body(

    @field:SerializedName("current_prize_pool")
    val currentPrizePool: ArrayList<CurrentPrizePoolItem?>? = null,

    @field:SerializedName("max_prize_pool")
    val maxPrizePool: ArrayList<MaxPrizePoolItem?>? = null,

    @field:SerializedName("rank_reward_list_max_participants")
    val rankRewardListMaxParticipants: ArrayList<RankRewardListMaxParticipantsItem?>? = null,

    @field:SerializedName("rank_reward_list_current_participants")
    val rankRewardListCurrentParticipants: ArrayList<RankRewardListCurrentParticipantsItem?>? = null
) : Parcelable {
    // Each list is written as a presence flag, then its size, then a presence flag per item.
    constructor(parcel: Parcel) : this(
        parcel.let {
            // A zero flag returns null without reading any size, which keeps a null list apart
            // from an empty one (flag 1, size 0). Each non-null entry is rebuilt by the item's
            // Parcel constructor, which must consume exactly what
            // CurrentPrizePoolItem.writeToParcel emitted.
            val hasList = it.readInt() != 0
            val size = if (hasList) it.readInt() else 0
            if (!hasList) null else arrayListOf<CurrentPrizePoolItem?>().apply {
                (0 until size).forEach { _ ->
                    add(
                        if (it.readInt() == 0) null
                        else CurrentPrizePoolItem(it)
                    )
                }
            }
        },
        parcel.let {
            val hasList = it.readInt() != 0
            val size = if (hasList) it.readInt() else 0
            if (!hasList) null else arrayListOf<MaxPrizePoolItem?>().apply {
                (0 until size).forEach { _ ->
                    add(
                        if (it.readInt() == 0) null
                        else MaxPrizePoolItem(it)
                    )
                }
            }
        },
        parcel.let {
            val hasList = it.readInt() != 0
            val size = if (hasList) it.readInt() else 0
            // Entries of both rank lists are rebuilt through their CREATOR, so the bytes read here
            // are laid out by those classes' own writeToParcel.
            if (!hasList) null else arrayListOf<RankRewardListMaxParticipantsItem?>().apply {
                (0 until size).forEach { _ ->
                    add(
                        if (it.readInt() == 0) null
                        else RankRewardListMaxParticipantsItem.CREATOR.createFromParcel(it)
                    )
                }
            }
        },
        parcel.let {
            val hasList = it.readInt() != 0
            val size = if (hasList) it.readInt() else 0
            if (!hasList) null else arrayListOf<RankRewardListCurrentParticipantsItem?>().apply {
                (0 until size).forEach { _ ->
                    add(
                        if (it.readInt() == 0) null
                        else RankRewardListCurrentParticipantsItem.CREATOR.createFromParcel(it)
                    )
                }
            }
        }
    )

    /**
     * Writes the lists in the order the constructor reads them. For example, currentPrizePool =
     * [a, null] writes 1, 2, 1, a's fields, 0, while a null maxPrizePool writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            currentPrizePool?.apply {
                writeInt(1)
                writeInt(size)
                forEach {
                    // apply returns its non-null receiver, so the elvis branch writes 0 only when
                    // the entry itself is null. Inside the block, writeInt resolves to the
                    // enclosing parcel, not to the item.
                    it?.apply {
                        writeInt(1)
                        it.writeToParcel(parcel, flags) }
                        ?: writeInt(0)
                }
            } ?: writeInt(0)
            maxPrizePool?.apply {
                writeInt(1)
                writeInt(size)
                forEach {
                    it?.apply {
                        writeInt(1)
                        it.writeToParcel(parcel, flags) }
                        ?: writeInt(0)
                }
            } ?: writeInt(0)
            rankRewardListMaxParticipants?.apply {
                writeInt(1)
                writeInt(size)
                forEach {
                    it?.apply {
                        writeInt(1)
                        it.writeToParcel(parcel, flags) }
                        ?: writeInt(0)
                }
            } ?: writeInt(0)
            rankRewardListCurrentParticipants?.apply {
                writeInt(1)
                writeInt(size)
                forEach {
                    it?.apply {
                        writeInt(1)
                        it.writeToParcel(parcel, flags) }
                        ?: writeInt(0)
                }
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lets Android rebuild a Body from a parcel by calling the Parcel constructor; newArray only
     * allocates an array of nulls.
     */
    companion object CREATOR : Parcelable.Creator<Body> {
        override fun createFromParcel(parcel: Parcel): Body {
            return Body(parcel)
        }

        override fun newArray(size: Int): Array<Body?> {
            return arrayOfNulls(size)
        }
    }
}
