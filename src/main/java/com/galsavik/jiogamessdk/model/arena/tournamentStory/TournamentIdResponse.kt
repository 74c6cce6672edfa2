/*
 * Holds a tournament's details as Gson maps them from JSON, including optional prize-distribution
 * templates and an optional list of top entries, and lets the object travel inside an Android
 * Parcel. writeToParcel flattens the fields in a fixed sequence, and CREATOR.createFromParcel
 * reads them back in that same sequence, so adding, removing or reordering a field means changing
 * both methods together. Non-nullable fields default to 0 or an empty string when the constructor
 * call omits them.
 */
package com.galsavik.jiogamessdk.model.arena.tournamentStory

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TournamentIdResponse(

    @field:SerializedName("prize_distribution_templates")
    val prizeDistributionTemplates: PrizeDistributionTemplates? = null,

    @field:SerializedName("topper")
    val topper: List<TopperItem?>? = null,

    @field:SerializedName("id")
    val id: Int = 0,

    @field:SerializedName("policy_id")
    val policyId: String = "",

    @field:SerializedName("game_name")
    val gameName: String = "",

    @field:SerializedName("game_id")
    val gameId: String = "",

    @field:SerializedName("host_type")
    val hostType: String = "",

    @field:SerializedName("title")
    val title: String = "",

    @field:SerializedName("play_url")
    val playUrl: String = "",

    @field:SerializedName("orientation")
    val orientation: Int = 0
) : Parcelable {

    // Nullable values are preceded by a presence flag: 0 for null, 1 otherwise.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (prizeDistributionTemplates == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            prizeDistributionTemplates.writeToParcel(parcel, flags)
        }
        if (topper == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the elements so the reader knows how many flag-plus-item
            // groups follow; for [a, null, b] the stream is 1, 3, then 1 a, 0, 1 b.
            parcel.writeInt(topper.size)
            for (item in topper) {
                if (item == null) {
                    parcel.writeInt(0)
                    continue
                }
                parcel.writeInt(1)
                item.writeToParcel(parcel, flags)
            }
        }
        // Scalar fields come after the nested data and are read back by position in exactly this
        // order.
        parcel.writeInt(id)
        parcel.writeString(policyId)
        parcel.writeString(gameName)
        parcel.writeString(gameId)
        parcel.writeString(hostType)
        parcel.writeString(title)
        parcel.writeString(playUrl)
        parcel.writeInt(orientation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TournamentIdResponse> {
        override fun createFromParcel(parcel: Parcel): TournamentIdResponse {
            val templates = if (parcel.readInt() == 0) null
            else PrizeDistributionTemplates.CREATOR.createFromParcel(parcel)
            val list: ArrayList<TopperItem?>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                var i = 0
                // Runs size times and reads one presence flag per slot, so null entries keep their
                // positions in the list.
                while (i != size) {
                    list.add(if (parcel.readInt() == 0) null else TopperItem.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            return TournamentIdResponse(
                templates,
                list,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TournamentIdResponse?> {
            return arrayOfNulls(size)
        }
    }
}
