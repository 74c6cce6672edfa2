/*
 * Holds one result record decoded by Gson (score, rank, id, prizes, host type and player) and
 * flattens it into an Android Parcel. The Creator reads back the three ints, the prize list and
 * the two strings in exactly the order writeToParcel wrote them.
 */
package com.galsavik.jiogamessdk.model.arena.ugTournament

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SelfResult(
    @SerializedName("score") val score: Int,
    @SerializedName("rank") val rank: Int,
    @SerializedName("id") val id: Int,
    @SerializedName("prize") val prize: ArrayList<PrizeItem>,
    @SerializedName("host_type") val hostType: String,
    @SerializedName("player") val player: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(score)
        writeInt(rank)
        writeInt(id)
        // Prize list: element count followed by each item's own parcel data.
        writeInt(prize.size)
        for (item in prize) {
            // Items carry no null flag, because the list type holds only non-null PrizeItem
            // values.
            item.writeToParcel(this, flags)
        }
        writeString(hostType)
        writeString(player)
    }

    class Creator : Parcelable.Creator<SelfResult> {
        /**
         * For example, two prizes write a count of 2, so the reader sizes the list to 2 and calls
         * the PrizeItem creator twice.
         */
        override fun createFromParcel(source: Parcel): SelfResult = SelfResult(
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt().let { size ->
                ArrayList<PrizeItem>(size).apply {
                    repeat(size) { add(PrizeItem.CREATOR.createFromParcel(source)) }
                }
            },
            source.readString()!!,
            source.readString()!!
        )

        override fun newArray(size: Int): Array<SelfResult?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelfResult> = Creator()
    }
}
