/*
 * Holds one recommended game, decoded by Gson from the JSON keys named in its annotations, and
 * lets it pass between Android components as a Parcelable. writeToParcel emits the fields in a
 * fixed order and puts an int flag before the nullable list, each list item and the Int.
 * Creator.createFromParcel reads them back in exactly that order. Any field that is added, removed
 * or reordered must change both methods together, or later fields will be read from the wrong
 * slots.
 */
package com.galsavik.jiogamessdk.model.gameDetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelIntegerWriter
import com.galsavik.jiogamessdk.ParcelListWriter

data class GameRecommendationItem(
    @SerializedName("game_name") val gameName: String? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("category_id") val categoryId: String? = null,
    @SerializedName("available_icon_sizes") val availableIconSizes: List<AvailableIconSizesItem?>? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("orientation") val orientation: Int? = null,
    @SerializedName("live_play_url") val livePlayUrl: String? = null,
    @SerializedName("game_id") val gameId: String? = null
) : Parcelable {

    /**
     * Strings go through writeString, which carries null by itself, so only the list, its items
     * and the Int need explicit presence flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(gameName)
        out.writeString(categoryName)
        out.writeString(categoryId)
        // Writes the presence flag and the list size, then each item with its own presence flag
        if (availableIconSizes == null) out.writeInt(0) else {
            val iterator = ParcelListWriter.writeList(out, 1, availableIconSizes)
            while (iterator.hasNext())
            {
                val item = iterator.next() as AvailableIconSizesItem?
                if (item == null) out.writeInt(0) else {
                    out.writeInt(1)
                    // Each nested item writes its own fields directly after its 1 flag, which
                    // matches AvailableIconSizesItem.CREATOR on the read side.
                    item.writeToParcel(out, flags)
                }
            }
        }
        out.writeString(icon)
        // A null orientation becomes a single 0, and createFromParcel then skips the value read,
        // so the next string is read from the right slot.
        if (orientation == null) out.writeInt(0) else ParcelIntegerWriter.writeInteger(out, 1, orientation)
        out.writeString(livePlayUrl)
        out.writeString(gameId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GameRecommendationItem> {
        override fun createFromParcel(parcel: Parcel): GameRecommendationItem {
            val gameName = parcel.readString()
            val categoryName = parcel.readString()
            val categoryId = parcel.readString()
            val availableIconSizes: ArrayList<AvailableIconSizesItem?>?
            if (parcel.readInt() == 0) {
                availableIconSizes = null
            } else {
                val size = parcel.readInt()
                availableIconSizes = ArrayList(size)
                var index = 0
                // Reads exactly size entries, and each entry starts with its own flag: for size 2
                // with flags 0 and 1, the list becomes null followed by one decoded item.
                while (index != size) {
                    availableIconSizes.add(
                        if (parcel.readInt() == 0) null else AvailableIconSizesItem.CREATOR.createFromParcel(parcel)
                    )
                    index++
                }
            }
            val icon = parcel.readString()
            val orientation = if (parcel.readInt() == 0) null else parcel.readInt()
            val livePlayUrl = parcel.readString()
            val gameId = parcel.readString()
            return GameRecommendationItem(
                gameName,
                categoryName,
                categoryId,
                availableIconSizes,
                icon,
                orientation,
                livePlayUrl,
                gameId
            )
        }

        override fun newArray(size: Int): Array<GameRecommendationItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameRecommendationItem> = Creator()
    }
}
