/*
 * Carries the game-detail payload that Gson fills from JSON through the SerializedName keys, and
 * lets it travel between Android components as a Parcelable. writeToParcel flattens the fields in
 * declaration order and puts an int presence flag before each nullable object or list.
 * CREATOR.createFromParcel reads the fields back in that same order, and readNullableList mirrors
 * the per-element flags the writer emits. Both sides share one unnamed parcel layout, so they must
 * always change together.
 */
package com.galsavik.jiogamessdk.model.gameDetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelListWriter

/**
 * Every field has a default, so Kotlin callers can build an instance from any subset of values.
 * Absent lists stay null rather than empty, and the parcel layout keeps that distinction.
 */
data class GameDetailResponseItem(

        @SerializedName("game")
        val game: Game? = null,

        @SerializedName("user_details")
        val userDetails: UserDetails? = null,

        @SerializedName("icon")
        val icon: String? = null,

        @SerializedName("profile_path")
        val profilePath: String? = null,

        @SerializedName("version_code")
        val versionCode: String? = null,

        @SerializedName("version_name")
        val versionName: String? = null,

        @SerializedName("file_size")
        val fileSize: String? = null,

        @SerializedName("screenshots")
        val screenshots: List<ScreenshotsItem?>? = null,

        @SerializedName("categories")
        val categories: List<CategoriesItem?>? = null,

        @SerializedName("available_icon_sizes")
        val availableIconSizes: List<AvailableIconSizesItem?>? = null,

        @SerializedName("banner")
        val banner: String? = null,

        @SerializedName("is_multi_player")
        val isMultiplayer: Boolean = false,

        @SerializedName("category_games")
        val categoryGames: List<CategoryGamesItem?>? = null,

        @SerializedName("game_recommendation")
        val recommendedGames: List<GameRecommendationItem?>? = null,

        @SerializedName("live_play_url")
        val livePlayUrl: String? = null
) : Parcelable {
        companion object CREATOR : Parcelable.Creator<GameDetailResponseItem> {
                /**
                 * Values are consumed strictly in writeToParcel's order, and the constructor
                 * arguments are positional, so each read lands in the matching field. For example,
                 * a parcel that begins with 0 and then 1 gives game = null, and UserDetails is
                 * then read from the bytes that follow.
                 */
                override fun createFromParcel(parcel: Parcel): GameDetailResponseItem {
                        return GameDetailResponseItem(
                            if (parcel.readInt() != 0) Game.CREATOR.createFromParcel(parcel) else null,
                            if (parcel.readInt() != 0) UserDetails.CREATOR.createFromParcel(parcel) else null,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            if (parcel.readInt() != 0) readNullableList(parcel, ScreenshotsItem.CREATOR) else null,
                            if (parcel.readInt() != 0) readNullableList(parcel, CategoriesItem.CREATOR) else null,
                            if (parcel.readInt() != 0) readNullableList(parcel, AvailableIconSizesItem.CREATOR) else null,
                            parcel.readString(),
                            parcel.readInt() != 0,
                            if (parcel.readInt() != 0) readNullableList(parcel, CategoryGamesItem.CREATOR) else null,
                            if (parcel.readInt() != 0) readNullableList(parcel, GameRecommendationItem.CREATOR) else null,
                            parcel.readString())
                }

                // Reads the element count, then each element preceded by its own presence flag.
                private fun <T> readNullableList(parcel: Parcel, creator: Parcelable.Creator<T>): ArrayList<T?> {
                        // A negative count makes the ArrayList constructor throw
                        // IllegalArgumentException, so a misaligned parcel fails here instead of
                        // producing a list.
                        val size = parcel.readInt()
                        val list = ArrayList<T?>(size)
                        repeat(size) {
                                // A 0 flag yields a null slot without consuming further data, so
                                // the list length always equals size. For example, the flags 1, 0,
                                // 1 give [a, null, b].
                                list.add(if (parcel.readInt() == 0) null else creator.createFromParcel(parcel))
                        }
                        return list
                }

                /**
                 * The array slots start out null.
                 */
                override fun newArray(size: Int) = arrayOfNulls<GameDetailResponseItem>(size)
        }

        /**
         * The parcel carries no field names. Any field that is added, removed or reordered here
         * must change at the same position in createFromParcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
                // A 0 or 1 flag comes before each nullable nested object, so the reader knows
                // whether to call that type's CREATOR.
                if (game == null) {
                        out.writeInt(0);
                } else {
                        out.writeInt(1);
                        game.writeToParcel(out, flags);
                }
                if (userDetails == null) {
                        out.writeInt(0);
                } else {
                        out.writeInt(1);
                        userDetails.writeToParcel(out, flags);
                }
                // Parcel.writeString accepts null and readString returns null for it, so plain
                // strings need no presence flag.
                out.writeString(icon);
                out.writeString(profilePath);
                out.writeString(versionCode);
                out.writeString(versionName);
                out.writeString(fileSize);
                if (screenshots == null) {
                        out.writeInt(0);
                } else {
                        // For a non-null list, the reader expects a nonzero flag and then the
                        // element count. This call must leave both in the parcel before the loop
                        // writes each element as a 0 or 1 flag followed by its data.
                        for (item in ParcelListWriter.writeListAndIterate(out, 1, screenshots)) {
                                if (item == null) {
                                        out.writeInt(0);
                                } else {
                                        out.writeInt(1);
                                        item.writeToParcel(out, flags);
                                }
                        }
                }
                // This block uses the same flag, count and per-element layout as screenshots and
                // is decoded by the same readNullableList.
                if (categories == null) {
                        out.writeInt(0);
                } else {
                        for (item in ParcelListWriter.writeListAndIterate(out, 1, categories)) {
                                if (item == null) {
                                        out.writeInt(0);
                                } else {
                                        out.writeInt(1);
                                        item.writeToParcel(out, flags);
                                }
                        }
                }
                if (availableIconSizes == null) {
                        out.writeInt(0);
                } else {
                        for (item in ParcelListWriter.writeListAndIterate(out, 1, availableIconSizes)) {
                                if (item == null) {
                                        out.writeInt(0);
                                } else {
                                        out.writeInt(1);
                                        item.writeToParcel(out, flags);
                                }
                        }
                }
                out.writeString(banner);
                // The field is non-null, so it has no presence flag. It is written as 1 or 0
                // because the reader decodes it as readInt() != 0.
                out.writeInt(if (isMultiplayer) 1 else 0);
                if (categoryGames == null) {
                        out.writeInt(0);
                } else {
                        for (item in ParcelListWriter.writeListAndIterate(out, 1, categoryGames)) {
                                if (item == null) {
                                        out.writeInt(0);
                                } else {
                                        out.writeInt(1);
                                        item.writeToParcel(out, flags);
                                }
                        }
                }
                // The recommendations block follows categoryGames here and in the reader, and the
                // two must keep that relative order.
                if (recommendedGames == null) {
                        out.writeInt(0);
                } else {
                        for (item in ParcelListWriter.writeListAndIterate(out, 1, recommendedGames)) {
                                if (item == null) {
                                        out.writeInt(0);
                                } else {
                                        out.writeInt(1);
                                        item.writeToParcel(out, flags);
                                }
                        }
                }
                // This is the last value written, so it must also stay the last argument read in
                // createFromParcel.
                out.writeString(livePlayUrl);
        }

        override fun describeContents(): Int {
                // No file descriptors are written, so no content flags are reported.
                return 0
        }
}
