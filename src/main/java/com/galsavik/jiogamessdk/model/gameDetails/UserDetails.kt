/*
 * Holds the current user's rank, favourite state, score and a list of leaderboard entries, mapped
 * from JSON by Gson and passed as a Parcelable. Every field is nullable, so writeToParcel puts an
 * int flag before each one, and Creator.createFromParcel checks that flag before reading the
 * value, in the same order. Leaders are nested LeadersItem parcels, so a change to LeadersItem's
 * layout also changes the layout of this parcel.
 */
package com.galsavik.jiogamessdk.model.gameDetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelBooleanWriter
import com.galsavik.jiogamessdk.ParcelIntegerWriter
import com.galsavik.jiogamessdk.ParcelListWriter

data class UserDetails(
    @SerializedName("current_user_rank") val currentUserRank: Int? = null,
    @SerializedName("is_favorite") val isFavorite: Boolean? = null,
    @SerializedName("current_user_score") val currentUserScore: Int? = null,
    @SerializedName("leaders") val leaders: List<LeadersItem?>? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (currentUserRank == null) out.writeInt(0) else ParcelIntegerWriter.writeInteger(out, 1, currentUserRank)
        // On the read side the Boolean is taken as an int after its flag, and any nonzero value
        // means true.
        if (isFavorite == null) out.writeInt(0) else ParcelBooleanWriter.writeBoolean(out, 1, isFavorite)
        if (currentUserScore == null) out.writeInt(0) else ParcelIntegerWriter.writeInteger(out, 1, currentUserScore)
        // Writes the presence flag and the list size, then each item with its own presence flag
        if (leaders == null) out.writeInt(0) else {
            val iterator = ParcelListWriter.writeList(out, 1, leaders)
            while (iterator.hasNext())
            {
                val item = iterator.next() as LeadersItem?
                if (item == null) out.writeInt(0) else {
                    out.writeInt(1)
                    item.writeToParcel(out, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserDetails> {
        override fun createFromParcel(parcel: Parcel): UserDetails {
            val currentUserRank = if (parcel.readInt() == 0) null else parcel.readInt()
            // With flag 1 and value 0 this yields false; with flag 0 it yields null and consumes
            // only one int.
            val isFavorite = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val currentUserScore = if (parcel.readInt() == 0) null else parcel.readInt()
            // Stays null when the list flag is 0, which keeps an absent list distinct from an
            // empty one read with size 0.
            var leaders: ArrayList<LeadersItem?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                leaders = ArrayList(size)
                var index = 0
                while (index != size) {
                    leaders.add(if (parcel.readInt() == 0) null else LeadersItem.CREATOR.createFromParcel(parcel))
                    index++
                }
            }
            return UserDetails(currentUserRank, isFavorite, currentUserScore, leaders)
        }

        override fun newArray(size: Int): Array<UserDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserDetails> = Creator()
    }
}
