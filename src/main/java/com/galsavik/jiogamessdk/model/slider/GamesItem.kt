/*
 * Holds one game entry parsed from JSON through Gson's SerializedName keys and moves it between
 * Android components as a Parcelable. writeToParcel flattens the fields in a fixed order and hands
 * the nested game, icon size and category objects to their own writers. CREATOR.createFromParcel
 * reads them back in that same order.
 */
package com.galsavik.jiogamessdk.model.slider

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GamesItem(@SerializedName("game") val game: Game,
                     @SerializedName("game_platform") val gamePlatform: String,
                     @SerializedName("package") val jsonMemberPackage: String,
                     @SerializedName("available_icon_sizes") val availableIconSizes: List<AvailableIconSizesItem>,
                     @SerializedName("icon") val icon: String,
                     @SerializedName("total_views") val totalViews: Int,
                     @SerializedName("banner") val banner: String,
                     @SerializedName("game_type") val gameType: String,
                     @SerializedName("download_url") val downloadUrl: String,
                     @SerializedName("live_play_url") val livePlayUrl: String,
                     @SerializedName("id") val id: Int,
                     @SerializedName("categories") val categories: Categories) : Parcelable {
    /**
     * This sequence is the parcel layout, so createFromParcel must read the same fields in the
     * same order. Any added, removed or moved write needs the matching change there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        game.writeToParcel(out, flags)
        out.writeString(gamePlatform)
        out.writeString(jsonMemberPackage)
        // The count written first tells the reader how many items follow; three icon sizes write
        // 3, then each item's data in list order.
        out.writeInt(availableIconSizes.size)
        availableIconSizes.forEach{ it.writeToParcel(out, flags) }
        out.writeString(icon)
        out.writeInt(totalViews)
        out.writeString(banner)
        out.writeString(gameType)
        out.writeString(downloadUrl)
        out.writeString(livePlayUrl)
        out.writeInt(id)
        categories.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GamesItem> {
        override fun createFromParcel(parcel: Parcel): GamesItem {
            val game = Game.CREATOR.createFromParcel(parcel)
            // The !! throws if a null string is read, and the non-null property types keep
            // writeToParcel from writing one.
            val gamePlatform = parcel.readString()!!
            val jsonMemberPackage = parcel.readString()!!
            // MutableList runs the lambda once per index in order, so each call consumes the next
            // item's data right after the count.
            val availableIconSizes = MutableList(parcel.readInt()) { AvailableIconSizesItem.CREATOR.createFromParcel(parcel) }
            val icon = parcel.readString()!!
            val totalViews = parcel.readInt()
            val banner = parcel.readString()!!
            val gameType = parcel.readString()!!
            val downloadUrl = parcel.readString()!!
            val livePlayUrl = parcel.readString()!!
            val id = parcel.readInt()
            val categories = Categories.CREATOR.createFromParcel(parcel)
            return GamesItem(game, gamePlatform, jsonMemberPackage, availableIconSizes, icon, totalViews, banner,
            gameType, downloadUrl, livePlayUrl, id, categories)
        }

        override fun newArray(size: Int): Array<GamesItem?> {
            return arrayOfNulls(size)
        }
    }

}
