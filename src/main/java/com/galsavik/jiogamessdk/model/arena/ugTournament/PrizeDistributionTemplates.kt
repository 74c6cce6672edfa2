/*
 * Groups a list of joining fees with minimum and maximum participant counts. The Parcel layout is
 * the fee count, then each fee written inline by JoiningFeeItem, then min and max.
 */
package com.galsavik.jiogamessdk.model.arena.ugTournament

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class PrizeDistributionTemplates(
    @SerializedName("joining_fee")
    val joiningFee: ArrayList<JoiningFeeItem>,
    @SerializedName("min_participants")
    val minParticipants: Int,
    @SerializedName("max_participants")
    val maxParticipants: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        ArrayList<JoiningFeeItem>().apply {
            // The list carries no null marker, so it is always non-null after reading, and a count
            // of 0 gives an empty list.
            val size = parcel.readInt()
            repeat(size) {
                val item = JoiningFeeItem.createFromParcel(parcel)
                add(item)
            }
        },
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(joiningFee.size)
        joiningFee.forEach {
            it.writeToParcel(parcel,flags)
        }
        // Min and max follow the fees because the constructor reads them after the loop, relying
        // on left-to-right argument evaluation.
        parcel.writeInt(minParticipants)
        parcel.writeInt(maxParticipants)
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
