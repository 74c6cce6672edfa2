/*
 * Gson model of the game a task uses: its id, name, play URL, orientation and several image
 * variants, all null when absent from the JSON.
 */
package com.galsavik.jiogamessdk.model.arena.viewAll

import com.google.gson.annotations.SerializedName

data class TaskGame(

	@field:SerializedName("banner_sixteen_nine")
	val bannerSixteenNine: String? = null,

	@field:SerializedName("game_name")
	val gameName: String? = null,

	@field:SerializedName("orientation")
	val orientation: Int? = null,

	@field:SerializedName("square_thumbnail")
	val squareThumbnail: String? = null,

	@field:SerializedName("banner_four_three")
	val bannerFourThree: String? = null,

	@field:SerializedName("play_url")
	val playUrl: String? = null,

	@field:SerializedName("landscape_thumbnail")
	val landscapeThumbnail: String? = null,

	@field:SerializedName("portrait_thumbnail")
	val portraitThumbnail: String? = null,

	@field:SerializedName("game_id")
	val gameId: Int? = null
)
