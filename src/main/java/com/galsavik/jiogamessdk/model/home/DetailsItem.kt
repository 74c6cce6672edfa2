/*
 * Holds one details entry, with fields mapped from JSON keys by Gson's SerializedName, and carries
 * it between Android components through a Parcel. writeToParcel writes every field in a fixed
 * order, and the CREATOR's createFromParcel reads them back in that same order, so the two must
 * always change together. Nullable Ints, nested objects and lists are preceded by a 0/1 presence
 * flag, because Parcel has no null marker for those values. Strings are written directly, since
 * writeString and readString carry null themselves.
 */
package com.galsavik.jiogamessdk.model.home

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.model.slider.AvailableIconSizesItem
import com.galsavik.jiogamessdk.model.slider.Categories
import com.galsavik.jiogamessdk.model.slider.GamesItem

/**
 * Every constructor parameter has a default, so an instance can be built from any subset of
 * fields. elementName alone defaults to an empty string rather than null. A parcel round trip
 * still restores whatever was written, including null.
 */
data class DetailsItem(

        @field:SerializedName("action_type")
        val actionType: String? = null,

        @field:SerializedName("element_id")
        val elementId: Int? = null,

        @field:SerializedName("element_name")
        val elementName: String? = "",

        @field:SerializedName("image_url")
        val imageUrl: String? = null,

        @field:SerializedName("source")
        val source: String? = null,

        @field:SerializedName("bg_hex_code")
        val bgHexCode: String? = null,

        @field:SerializedName("games")
        val games: List<GamesItem?>? = null,

        @field:SerializedName("click_url")
        val clickUrl: String? = null,

        @field:SerializedName("game")
        val game: Game? = null,

        @field:SerializedName("description")
        val description: String? = null,

        @field:SerializedName("available_icon_sizes")
        val availableIconSizes: List<AvailableIconSizesItem?>? = null,

        @field:SerializedName("icon")
        val icon: String? = null,

        @field:SerializedName("name") val name: String? = null,

        @field:SerializedName("icon_url")
        val iconUrl: String? = null,

        @field:SerializedName("live_play_url")
        val livePlayUrl: String? = null,

        @field:SerializedName("categories")
        val categories: Categories? = null,

        @field:SerializedName("adspot_key")
        val adspotKey: String? = null


) : Parcelable{
    /**
     * Writes fields in exactly the order createFromParcel reads them. Adding, removing or
     * reordering a field here without the same change there shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(actionType)
        // Int has no null form in a Parcel, so a leading 0 means null and a 1 means the value
        // follows.
        if (elementId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(elementId)
        }
        out.writeString(elementName)
        out.writeString(imageUrl)
        out.writeString(source)
        out.writeString(bgHexCode)
        // Lists are written as a presence flag, then the size, then a flag per element. For
        // example, games = [a, null] gives 1, 2, 1, a's fields, 0. An empty list gives 1, 0, which
        // reads back as an empty list rather than null.
        if (games == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(games.size)
            for (item in games) {
                if (item == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    // Each element writes its own fields, and GamesItem.CREATOR must consume
                    // exactly what it writes, or every later field of this parcel is misread.
                    item.writeToParcel(out, flags)
                }
            }
        }
        out.writeString(clickUrl)
        if (game == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested object follows the same 0/1 flag and then delegates to Game's own writer.
            game.writeToParcel(out, flags)
        }
        out.writeString(description)
        // Uses the same flag, size and per-element flag layout as games.
        if (availableIconSizes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(availableIconSizes.size)
            for (item in availableIconSizes) {
                if (item == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    item.writeToParcel(out, flags)
                }
            }
        }
        out.writeString(icon)
        out.writeString(name)
        out.writeString(iconUrl)
        out.writeString(livePlayUrl)
        if (categories == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            categories.writeToParcel(out, flags)
        }
        // Written last, to match the final readString passed directly into the constructor call in
        // createFromParcel.
        out.writeString(adspotKey)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks it up.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<DetailsItem> {
            // Mirrors writeToParcel step by step. Each flag read decides whether the next value is
            // consumed or null is used instead.
            override fun createFromParcel(parcel: Parcel): DetailsItem {
                val actionType = parcel.readString()
                val elementId: Int?
                if (parcel.readInt() == 0) {
                    elementId = null
                } else {
                    elementId = parcel.readInt()
                }
                val elementName = parcel.readString()
                val imageUrl = parcel.readString()
                val source = parcel.readString()
                val bgHexCode = parcel.readString()
                val games: ArrayList<GamesItem?>?
                if (parcel.readInt() == 0) {
                    games = null
                } else {
                    // The count sizes the list up front. The loop then reads one flag per element
                    // and, on 1, a full GamesItem.
                    var itemCount = parcel.readInt()
                    games = ArrayList<GamesItem?>(itemCount)
                    while (itemCount > 0) {
                        games.add(
                                if (parcel.readInt() == 0) {
                                    null
                                } else {
                                    GamesItem.CREATOR.createFromParcel(parcel)
                                }
                        )
                        itemCount--;
                    }
                }
                val clickUrl = parcel.readString()
                val game: Game?
                if (parcel.readInt() == 0) {
                    game = null
                } else {
                    game = Game.CREATOR.createFromParcel(parcel)
                }
                val description = parcel.readString()
                val availableIconSizes: ArrayList<AvailableIconSizesItem?>?
                if (parcel.readInt() == 0) {
                    availableIconSizes = null
                } else {
                    // Same count-then-flag pattern as games, with each present element read by
                    // AvailableIconSizesItem.CREATOR.
                    var itemCount = parcel.readInt()
                    availableIconSizes = ArrayList<AvailableIconSizesItem?>(itemCount)
                    while (itemCount > 0) {
                        availableIconSizes.add(
                                if (parcel.readInt() == 0) {
                                    null
                                } else {
                                    AvailableIconSizesItem.CREATOR.createFromParcel(parcel)
                                }
                        )
                        itemCount--;
                    }
                }
                val icon = parcel.readString()
                val name = parcel.readString()
                val iconUrl = parcel.readString()
                val livePlayUrl = parcel.readString()
                val categories: Categories?
                if (parcel.readInt() == 0) {
                    categories = null
                } else {
                    categories = Categories.CREATOR.createFromParcel(parcel)
                }
                // Kotlin evaluates arguments left to right, so the trailing readString runs after
                // categories has been read and picks up adspotKey.
                return DetailsItem(
                        actionType,
                        elementId,
                        elementName,
                        imageUrl,
                        source,
                        bgHexCode,
                        games,
                        clickUrl,
                        game,
                        description,
                        availableIconSizes,
                        icon,
                        name,
                        iconUrl,
                        livePlayUrl,
                        categories,
                        parcel.readString()
                )
            }

            // Returns an array filled with nulls, sized as requested.
            override fun newArray(size: Int): Array<DetailsItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
