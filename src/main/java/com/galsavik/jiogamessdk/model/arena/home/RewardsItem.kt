package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RewardsItem(
    @SerializedName("rank_end") val rankEnd:Int ?=null,
    @SerializedName("rank_start") val rankStart:Int ?=null,
    @SerializedName("static_reward") val staticReward: List<StaticRewardItem?>? = null

):Parcelable{
    override fun writeToParcel(out: Parcel, flags: Int) {
    if(this.rankEnd == null) out.writeInt(0) else {
        out.writeInt(1) // Marker
        out.writeInt(this.rankEnd)    }
    if(this.rankStart == null) out.writeInt(0) else {
        out.writeInt(1) // Marker
        out.writeInt(this.rankStart)    }
    // A list is written as a flag, then its size, then a 0/1 flag per element followed by that
    // element's own parcel data. Two items with the second one null write 1, 2, 1, the first
    // item's data, 0.
    if(this.staticReward == null) { out.writeInt(0) } else {
        out.writeInt(1) // Marker
        out.writeInt(this.staticReward.size) // Size
        for (i in this.staticReward) {
            if (i == null) out.writeInt(0) else {
                out.writeInt(1)
                i.writeToParcel(out, flags)
            }    }
    }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RewardsItem> {
        override fun createFromParcel(parcel: Parcel): RewardsItem {
        return RewardsItem(if(parcel.readInt() == 0) null else parcel.readInt()
        ,if(parcel.readInt() == 0) null else parcel.readInt()
        ,if(parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<StaticRewardItem?>(size).apply {
            for (i in 0 until size) {
                this.add(if (parcel.readInt() == 0) null else StaticRewardItem.createFromParcel(parcel))
            }
        } })
    }

        override fun newArray(size: Int): Array<RewardsItem?> {
        return arrayOfNulls(size)
    }
    }

}
