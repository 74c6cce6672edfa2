/*
 * Describes one entry in a category's game listing: an optional Game, an icon string, an optional
 * id and an optional list of icon sizes. writeToParcel emits the four fields in declaration order,
 * each nullable object behind an int marker, and the Creator reads them back in that order,
 * handing nested objects to Game.CREATOR and AvailableIconSizesItem.CREATOR. The parcel carries no
 * field names, so a change in order on one side has to be mirrored on the other.
 */
package com.galsavik.jiogamessdk.model.gameDetails

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelIntegerWriter
import com.galsavik.jiogamessdk.ParcelListWriter

import java.util.ArrayList

data class CategoryGamesItem(
    @SerializedName("game") val game: Game? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("available_icon_sizes") val availableIconSizes: List<AvailableIconSizesItem?>? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (game == null) out.writeInt(0)
        else {
            out.writeInt(1)
            game.writeToParcel(out, flags)
        }
        out.writeString(icon)
        if (id == null) out.writeInt(0)
        else ParcelIntegerWriter.writeInteger(out, 1, id)
        // A null list writes a single 0, but an empty list still counts as present, so it reads
        // back as an empty ArrayList rather than null.
        if (availableIconSizes == null) out.writeInt(0)
        else {
            // writes the presence flag and the list size, then yields the elements
            for (element in ParcelListWriter.writeList(out, 1, availableIconSizes)) {
                // Elements may themselves be null, so each one gets its own 0 or 1 marker ahead of
                // its fields.
                val availableIconSizesItem = element as AvailableIconSizesItem?
                if (availableIconSizesItem == null) out.writeInt(0)
                else {
                    out.writeInt(1)
                    availableIconSizesItem.writeToParcel(out, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CategoryGamesItem> {
        override fun createFromParcel(parcel: Parcel): CategoryGamesItem {
            return CategoryGamesItem(
                if (parcel.readInt() == 0) null else Game.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                    // This count is the list size written after the presence flag; for two icon
                    // sizes where the second is null, the parcel holds 1, 2, then 1 with the first
                    // item's two strings, then 0.
                    val count = parcel.readInt()
                    // The list is presized to count and keeps a nullable element type, so null
                    // entries come back as nulls in their original positions.
                    ArrayList<AvailableIconSizesItem?>(count).apply {
                        for (i in 0 until count) add(
                            if (parcel.readInt() == 0) null else AvailableIconSizesItem.CREATOR.createFromParcel(
                                parcel
                            )
                        )
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<CategoryGamesItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryGamesItem> = Creator()
    }
}
