/*
 * Holds one arena home entry parsed by Gson, where each SerializedName key names its JSON field,
 * and lets it travel inside an Android Parcel. writeToParcel writes every field in declaration
 * order, and Creator reads them back in that same order to rebuild the object. The two sequences
 * must stay aligned, so adding, removing or reordering a property means editing both. The
 * companion exposes CREATOR, which Android uses to unparcel the class.
 */
package com.galsavik.jiogamessdk.model.optimizedArenaHome

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property except enrolled has a default, so a direct constructor call must always pass
 * enrolled; gameName is the only var and can be changed after parsing.
 */
data class ArenaItems(
    @SerializedName("source") val source: String = "",
    @SerializedName("actionType") val actionType: String = "",
    @SerializedName("gameName") var gameName: String = "",
    @SerializedName("bgColor") val bgColor: String = "",
    @SerializedName("image") val image: String = "",
    @SerializedName("orientation") val orientation: Int = 0,
    @SerializedName("id") val id: Int = 0,
    @SerializedName("gameId") val gameId: Int = 0,
    @SerializedName("target") val target: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("clickUrl") val clickUrl: String = "",
    @SerializedName("start_time") val start_time: Long = 0L,
    @SerializedName("end_time") val end_time: Long = 0L,
    @SerializedName("crowns") val crowns: Int = 0,
    @SerializedName("playersCnt") val playersCnt: Int = 0,
    @SerializedName("timeStamp") val timeStamp: Long = 0L,
    @SerializedName("enrolled") val enrolled: Boolean,
    @SerializedName("genres") val genres: List<String> = arrayListOf(),
    // Coupon
    @SerializedName("coupon_description") val couponDescription: String = "",
    @SerializedName("coupon_sponsorer") val couponSponsorer: String = "",
    @SerializedName("coupon_planId") val couponPlanId: String = "",
    @SerializedName("coupon_image") val couponImage: String = "",
    // tournament rewards
    @SerializedName("rewards") val tournamentRewards: String = "",
    @SerializedName("joiningFee") val joiningFee: Int = 0,
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is not used; the order and types written here fix the layout createFromParcel expects.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(source);
      out.writeString(actionType);
      out.writeString(gameName);
      out.writeString(bgColor);
      out.writeString(image);
      out.writeInt(orientation);
      out.writeInt(id);
      out.writeInt(gameId);
      out.writeInt(target);
      out.writeString(title);
      out.writeString(clickUrl);
      out.writeLong(start_time);
      out.writeLong(end_time);
      out.writeInt(crowns);
      out.writeInt(playersCnt);
      out.writeLong(timeStamp);
      // enrolled is encoded as an int, 1 for true and 0 for false, and the reader treats any
      // nonzero value as true.
      out.writeInt(if (enrolled) 1 else 0);
      // The list is written as its size followed by each string, e.g. genres ["puzzle", "arcade"]
      // goes out as 2, "puzzle", "arcade", which createStringArrayList reads back.
      out.writeStringList(genres);
      out.writeString(couponDescription);
      out.writeString(couponSponsorer);
      out.writeString(couponPlanId);
      out.writeString(couponImage);
      out.writeString(tournamentRewards);
      out.writeInt(joiningFee);

    }

    class Creator : Parcelable.Creator<ArenaItems> {

        // Fields are read back in the order writeToParcel wrote them
        override fun createFromParcel(parcel: Parcel): ArenaItems {
            // Every String field falls back to an empty string, and genres to an empty list,
            // because an instance built by Gson can leave these properties null, so a parcel
            // produced by this class may carry a null here.
            return ArenaItems(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.createStringArrayList() ?: arrayListOf(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
            )
        }

        /**
         * Gives size empty slots, e.g. size 3 yields [null, null, null].
         */
        override fun newArray(size: Int): Array<ArenaItems?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field on ArenaItems itself rather than a getter on the
         * companion, which is where unparcelling looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ArenaItems> = Creator()
    }
}
