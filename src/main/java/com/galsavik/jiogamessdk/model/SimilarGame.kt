/*
 * Holds one similar-game entry read from JSON by Gson, including its icon variants, and makes it
 * Parcelable.
 */
package com.galsavik.jiogamessdk.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.model.gameDetails.AvailableIconSizesItem
import kotlinx.parcelize.Parcelize

/**
 * Properties are nullable but have no defaults, so Kotlin callers must pass all five; the icon
 * list and its items may be null.
 */
@Parcelize
data class SimilarGame(
    @SerializedName("id") var id: Int?,
    @SerializedName("gameId") var gameId: Int?,
    @SerializedName("gameName") var gameName: String?,
    @SerializedName("gameIcon") var gameIcon: String?,
    @SerializedName("availableIcons") var availableIcons: List<AvailableIconSizesItem?>?
) : Parcelable
