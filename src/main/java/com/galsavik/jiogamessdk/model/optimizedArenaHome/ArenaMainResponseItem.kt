/*
 * Holds one arena entry parsed from JSON by Gson and lets it be passed through an Android Parcel.
 * writeToParcel writes the fields in a fixed order, with the arenaItems list written as a count
 * followed by each item's own parcel form. Creator.createFromParcel reads the fields back in that
 * same order and hands each list item to ArenaItems.CREATOR. Both methods must change together,
 * because adding, dropping or reordering one field in only one of them shifts every later read.
 */
package com.galsavik.jiogamessdk.model.optimizedArenaHome

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ArenaMainResponseItem(
    @SerializedName("bgColor")
    val bgColor:String ="",
    @SerializedName("type")
    val type:String ="",
    @SerializedName("viewType")
    val viewType:String ="",
    @SerializedName("name")
    val name:String ="",
    @SerializedName("description")
    val description:String ="",
    @SerializedName("id")
    val id:Int = 0,
    @SerializedName("start_time")
    val start_time:Long = 0,
    @SerializedName("end_time")
    val end_time:Long = 0,
    @SerializedName("prize_own")
    val prize_won:Int = 0,
    @SerializedName("target_prize")
    val target_prize:Int=0,
    @SerializedName("arenaItems")
    val arenaItems: List<ArenaItems>,
    @SerializedName("background_color")
    val backgroundColor: String = "",
    @SerializedName("icon")
    val icon: String = ""
):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArenaMainResponseItem> = Creator()
    }

    class Creator : Parcelable.Creator<ArenaMainResponseItem> {
        override fun createFromParcel(parcel: Parcel): ArenaMainResponseItem {
            val bgColor: String? = parcel.readString()
            val type: String? = parcel.readString()
            val viewType: String? = parcel.readString()
            val name: String? = parcel.readString()
            val description: String? = parcel.readString()
            // readInt and readLong return primitives, so these values are never null and their !!
            // below cannot throw.
            val id:Int? = parcel.readInt()
            val start_time: Long? = parcel.readLong()
            val end_time: Long? = parcel.readLong()
            val prize_won:Int?= parcel.readInt()
            val target_prize:Int?=parcel.readInt()
            // This reads the count written by writeToParcel, which sets the list capacity and how
            // many items to read, e.g. 3 means three calls to ArenaItems.CREATOR.
            val size = parcel.readInt()
            val arenaItems = ArrayList<ArenaItems>(size)
            for (i in 0 until size) {
                arenaItems.add(ArenaItems.CREATOR.createFromParcel(parcel))
            }
            val backgroundColor: String? = parcel.readString()
            val icon: String? = parcel.readString()
            // If a string slot in the parcel holds null, its !! throws a NullPointerException.
            return ArenaMainResponseItem(bgColor!!, type!!, viewType!!, name!!,description!!,id!!,start_time!!,end_time!!,prize_won!!,target_prize!!, arenaItems,backgroundColor!!,icon!!)
        }

        override fun newArray(size: Int): Array<ArenaMainResponseItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgColor)
        parcel.writeString(type)
        parcel.writeString(viewType)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(id)
        parcel.writeLong(start_time)
        parcel.writeLong(end_time)
        parcel.writeInt(prize_won)
        parcel.writeInt(target_prize)
        val size = arenaItems.size
        // The count has to come before the items so the reader knows when the list ends.
        parcel.writeInt(size)
        for (i in 0 until size) {
            arenaItems[i].writeToParcel(parcel, flags)
        }
        parcel.writeString(backgroundColor)
        parcel.writeString(icon)
    }

}
