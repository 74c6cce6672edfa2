/*
 * Models one leaderboard row that Gson parses from JSON: a score, a rank, a list of PrizeItem and
 * a player string. It also serialises the row to an Android Parcel. writeToParcel emits the fields
 * in the order score, rank, prize, player, and Creator.createFromParcel reads them back in that
 * exact order. Each prize entry is handed to PrizeItem's own parcel methods. Changing the order on
 * one side alone misaligns every later read.
 */
package com.galsavik.jiogamessdk.model.arena.leaderboard

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LeaderBoardItem(
    @SerializedName("score")
    val score: Int? = null,
    @SerializedName("rank")
    val rank: Int? = null,
    @SerializedName("prize")
    val prize: List<PrizeItem?>? = null,
    @SerializedName("player")
    val player: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value
        if (score == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(score)
        }
        if (rank == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rank)
        }
        if (prize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count is written before the entries so the reader knows how many elements to
            // consume. For prize = [p, null] the stream is 1, 2, 1, p's fields, 0.
            parcel.writeInt(prize.size)
            for (item in prize) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(player)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LeaderBoardItem> {
        override fun createFromParcel(parcel: Parcel): LeaderBoardItem {
            val score = if (parcel.readInt() == 0) null else parcel.readInt()
            val rank = if (parcel.readInt() == 0) null else parcel.readInt()
            var prize: ArrayList<PrizeItem?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // The list is rebuilt as an ArrayList presized to the written count. A null entry
                // is restored as null rather than skipped, and a missing list stays null instead
                // of becoming empty.
                prize = ArrayList(size)
                var index = 0
                while (index != size) {
                    prize.add(if (parcel.readInt() == 0) null else PrizeItem.CREATOR.createFromParcel(parcel))
                    index++
                }
            }
            val player = parcel.readString()
            return LeaderBoardItem(score, rank, prize, player)
        }

        override fun newArray(size: Int): Array<LeaderBoardItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeaderBoardItem> = Creator()
    }
}
