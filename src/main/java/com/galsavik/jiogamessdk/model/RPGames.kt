/*
 * Mutable Parcelable record of one game entry's layout size, links, names and icon URLs.
 */
package com.galsavik.jiogamessdk.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so RPGames() builds a 150 by 150 entry tagged Recommended with
 * empty strings.
 */
@Parcelize
data class RPGames(
    var layoutWidth: Int = 150,
    var layoutHeight: Int = 150,
    var callActionLink: String = "",
    var commonActionURL: String = "",
    var newItem: String = "Recommended",
    var gameId: String = "",
    var gameName: String = "",
    var iconURL: String = "",
    var iconLandscape: String = "",
    var iconPortrait: String = "",
    var categoryName: String = "",
) : Parcelable
