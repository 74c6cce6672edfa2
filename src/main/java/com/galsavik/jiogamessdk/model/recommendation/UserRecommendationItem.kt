/*
 * Describes one recommended game as Gson maps it from JSON and carries it through an Android
 * Parcel. writeToParcel writes the fields in declaration order, and the parcel constructor reads
 * them back in exactly that order, because a Parcel holds no field names. The nullable icon list
 * and the nullable orientation Int each get a presence flag. Each icon entry is written and read
 * by AvailableIconSizesItem.
 */
package com.galsavik.jiogamessdk.model.recommendation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserRecommendationItem(

        @field:SerializedName("game_name")
        val gameName: String? = null,

        @field:SerializedName("category_name")
        val categoryName: String? = null,

        @field:SerializedName("category_id")
        val categoryId: String? = null,

        @field:SerializedName("available_icon_sizes")
        val availableIconSizes: List<AvailableIconSizesItem?>? = null,

        @field:SerializedName("icon")
        val icon: String? = null,

        @field:SerializedName("orientation")
        val orientation: Int? = null,

        @field:SerializedName("age_rating")
        val age_rating: String? = null,

        @field:SerializedName("live_play_url")
        val livePlayUrl: String? = null,

        @field:SerializedName("game_id")
        val gameId: String? = null,

        @field:SerializedName("banner")
        val banner: String? = null,

        @field:SerializedName("is_multi_player")
        val isMultiPlayer: Boolean  = false
) : Parcelable {
    // Nullable values are preceded by a presence flag
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            // The count written after the flag sets how many flagged entries to read, and a null
            // entry stays null in its slot.
            val size = parcel.readInt()
            val list = ArrayList<AvailableIconSizesItem?>(size)
            repeat(size) {
                list.add(if (parcel.readInt() == 0) null else AvailableIconSizesItem.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    ){
    }

    /**
     * Any change to the order or number of writes here must be matched in the parcel constructor,
     * or every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameName)
        parcel.writeString(categoryName)
        parcel.writeString(categoryId)
        val sizes = availableIconSizes
        if (sizes == null) {
            parcel.writeInt(0)
        } else {
            // Three icon entries with the second one null write 1, 3, then 1 and an entry, 0, then
            // 1 and an entry.
            parcel.writeInt(1)
            parcel.writeInt(sizes.size)
            for (item in sizes) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(icon)
        // A null orientation writes only 0, while orientation 1 writes 1 and then 1, which the
        // constructor turns back into null or 1.
        val orientationValue = orientation
        if (orientationValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orientationValue)
        }
        parcel.writeString(age_rating)
        parcel.writeString(livePlayUrl)
        parcel.writeString(gameId)
        parcel.writeString(banner)
        // The Boolean is stored as 1 or 0 and read back as true for any nonzero int.
        parcel.writeInt(if (isMultiPlayer) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserRecommendationItem> {
        override fun createFromParcel(parcel: Parcel): UserRecommendationItem {
            return UserRecommendationItem(parcel)
        }

        override fun newArray(size: Int): Array<UserRecommendationItem?> {
            return arrayOfNulls(size)
        }
    }
}
