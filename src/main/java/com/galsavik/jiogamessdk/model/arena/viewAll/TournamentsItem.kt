/*
 * Holds one tournament entry read from JSON, with each constructor property bound to a snake_case
 * key by @field:SerializedName and the whole object passable between Android components as a
 * Parcelable. Every property except viewType is nullable, so a missing or null key can be held as
 * null; viewType is a plain Int whose constructor default is 1.
 */
package com.galsavik.jiogamessdk.model.arena.viewAll

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TournamentsItem(

    @field:SerializedName("square_thumbnail")
    val squareThumbnail: String? = null,

    @field:SerializedName("prize_distribution_templates")
    val prizeDistributionTemplates: PrizeDistributionTemplates? = null,

    @field:SerializedName("game_name")
    val gameName: String? = null,

    @field:SerializedName("id")
    val id: Int? = null,

    @field:SerializedName("current_enrollment")
    val currentEnrollment: Int? = 0,

    @field:SerializedName("game_id")
    val gameId: Int? = null,

    @field:SerializedName("view_type")
    val viewType: Int = 1,

    @field:SerializedName("timestamp")
    val timestamp: Long? = null,

    @field:SerializedName("orientation")
    val orientation: Int? = null,

    @field:SerializedName("play_url")
    val playUrl: String? = null,

    @field:SerializedName("end_time")
    val endTime: Long? = null,

    @field:SerializedName("crown_prize_pool")
    val crownPrizePool: List<CrownPrizePoolItem?>? = null,

    @field:SerializedName("landscape_thumbnail")
    val landscapeThumbnail: String? = null,

    @field:SerializedName("enrolled")
    val enrolled: Boolean? = false
)
    : Parcelable
