/*
 * Models a prize distribution template, parsed from JSON by Gson: slots, participant limits,
 * state, title, type, and lists of host contributions, joining fees and rewards. writeToParcel
 * flattens it field by field, and CREATOR.createFromParcel rebuilds it by reading in exactly the
 * same sequence. Nullable lists and ints are prefixed with a 0 or 1 presence int. Each list
 * element also carries its own presence int before its nested parcel data. Any change to one side
 * must be made to the other, or every later field is read from the wrong position.
 */
package com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.model.arena.home.HostContributionItem
import com.galsavik.jiogamessdk.model.arena.home.JoiningFee
import com.galsavik.jiogamessdk.model.arena.home.RewardsItem

data class PrizeDistributionTemplates(
    @SerializedName("slots")
    val slots: String? = null,
    @SerializedName("host_contribution")
    val hostContribution: List<HostContributionItem?>? = null,
    @SerializedName("joining_fee")
    val joiningFee: List<JoiningFee?>? = null,
    @SerializedName("min_participants")
    val minParticipants: Int? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("rewards")
    val rewards: List<RewardsItem?>? = null,
    @SerializedName("max_participants")
    val maxParticipants: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrizeDistributionTemplates> {
            override fun newArray(size: Int) = arrayOfNulls<PrizeDistributionTemplates>(size)

            // Kotlin evaluates constructor arguments left to right, so their order here is the
            // read order. Each list is built with List(size), whose lambda reads one element flag,
            // and the element if present, per index.
            override fun createFromParcel(parcel: Parcel) = PrizeDistributionTemplates(
                parcel.readString(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    if (parcel.readInt() == 0) null else 
                        HostContributionItem.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    if (parcel.readInt() == 0) null else 
                        JoiningFee.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    if (parcel.readInt() == 0) null else 
                        RewardsItem.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(slots)
            // Each list is written as 0 if null. Otherwise it is written as 1, then the size, then
            // for each element either 0 for null or 1 followed by that element's parcel data. An
            // empty list writes 1 and 0 and nothing else.
            if (hostContribution == null) writeInt(0) else {
                writeInt(1)
                writeInt(hostContribution.size)
                for (item in hostContribution) {
                    if (item == null) writeInt(0) else {
                        writeInt(1)
                        item.writeToParcel(this, flags)
                    }
                }
            }
            if (joiningFee == null) writeInt(0) else {
                writeInt(1)
                writeInt(joiningFee.size)
                for (fee in joiningFee) {
                    if (fee == null) writeInt(0) else {
                        writeInt(1)
                        fee.writeToParcel(this, flags)
                    }
                }
            }
            // A nullable int needs a flag, because writeInt alone cannot tell null apart from a
            // real number. A null value writes only 0.
            if (minParticipants == null) writeInt(0) else {
                writeInt(1)
                writeInt(minParticipants)
            }
            // Strings carry no flag, because readString returns null for a string that was written
            // as null.
            writeString(state)
            writeString(title)
            writeString(type)
            if (rewards == null) writeInt(0) else {
                writeInt(1)
                writeInt(rewards.size)
                for (item in rewards) {
                    if (item == null) writeInt(0) else {
                        writeInt(1)
                        item.writeToParcel(this, flags)
                    }
                }
            }
            // Written last, matching the final argument read in createFromParcel.
            if (maxParticipants == null) writeInt(0) else {
                writeInt(1)
                writeInt(maxParticipants)
            }
        }
    }
}
