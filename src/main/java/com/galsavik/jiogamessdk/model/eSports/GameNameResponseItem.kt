/*
 * Turns one game entry from a JSON response into an Android Parcelable so it can move between
 * components. Gson fills the fields by their serialized names. writeToParcel flattens them in
 * declaration order, and CREATOR rebuilds them by reading the same sequence back into the
 * constructor's positional arguments. Nullable non-string fields are guarded by an int marker, 0
 * for null and 1 for present, while strings rely on writeString's own null handling. Adding,
 * removing or reordering a field means changing the constructor, the writer and the reader
 * together, or every later field is read from the wrong bytes.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelBooleanWriter
import com.galsavik.jiogamessdk.ParcelIntegerWriter
import com.galsavik.jiogamessdk.ParcelListWriter

/**
 * Every property defaults to null, so Gson or a caller may leave any of them unset; corousals is
 * typed Any? and is the only field parceled through writeValue.
 */
data class GameNameResponseItem(

	@field:SerializedName("instructions")
	val instructions: List<InstructionsItem?>? = null,

	@field:SerializedName("featured")
	val featured: Boolean? = null,

	@field:SerializedName("thumbnail")
	val thumbnail: String? = null,

	@field:SerializedName("how_to_play")
	val howToPlay: String? = null,

	@field:SerializedName("community_guidelines")
	val communityGuidelines: CommunityGuidelines? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("android_link")
	val androidLink: String? = null,

	@field:SerializedName("game_info_image")
	val gameInfoImage: String? = null,

	@field:SerializedName("how_to_add_game_id")
	val howToAddGameId: HowToAddGameId? = null,

	@field:SerializedName("game_name")
	val gameName: String? = null,

	@field:SerializedName("corousals")
	val corousals: Any? = null,

	@field:SerializedName("team_sizes")
	val teamSizes: List<Int?>? = null,

	@field:SerializedName("how_to_play_guide")
	val howToPlayGuide: HowToPlayGuide? = null,

	@field:SerializedName("release_date")
	val releaseDate: Int? = null,

	@field:SerializedName("ios_link")
	val iosLink: String? = null,

	@field:SerializedName("team_sizes_config")
	val teamSizesConfig: List<TeamSizesConfigItem?>? = null,

	@field:SerializedName("publisher")
	val publisher: String? = null,

	@field:SerializedName("game_launchable")
	val gameLaunchable: Boolean? = null,

	@field:SerializedName("game_code")
	val gameCode: String? = null,

	@field:SerializedName("icon_medium")
	val iconMedium: String? = null,

	@field:SerializedName("icon_small")
	val iconSmall: String? = null,

	@field:SerializedName("icon_big")
	val iconBig: String? = null,

	@field:SerializedName("thumbnail_big")
	val thumbnailBig: String? = null,

	@field:SerializedName("header_small")
	val headerSmall: String? = null,

	@field:SerializedName("display_data")
	val displayData: DisplayData? = null,

	@field:SerializedName("header_big")
	val headerBig: String? = null,

	@field:SerializedName("game_poster_text")
	val gamePosterText: String? = null,

	@field:SerializedName("header_text")
	val headerText: String? = null,

	@field:SerializedName("thumbnail_text")
	val thumbnailText: String? = null,

	@field:SerializedName("icon_text")
	val iconText: String? = null,
) : Parcelable {
	// Returns 0 because no field holds a file descriptor.
	override fun describeContents() = 0

	// The sequence of writes here is the wire format: createFromParcel must consume exactly the
	// same ints and strings in the same order.
	override fun writeToParcel(target: Parcel, flags: Int) {
		if (instructions == null) target.writeInt(0)
		else {
			// writes the presence marker and size, then hands back the list's iterator
			ParcelListWriter.writeListHeader(target, 1, instructions)
				.forEach {
					// Each element gets its own marker, so null entries inside the list come back
					// as nulls instead of being dropped or shifting later elements.
					if (it == null) target.writeInt(0)
					else {
						target.writeInt(1)
						(it as InstructionsItem).writeToParcel(target, flags)
					}
				}
		}
		// The reader expects a marker followed by an int and treats any nonzero value as true, so
		// a null Boolean takes one int and a set one takes two.
		if (featured == null) target.writeInt(0)
		else ParcelBooleanWriter.writeBoolean(target, 1, featured)
		// writeString encodes null itself, so string fields need no separate marker.
		target.writeString(thumbnail)
		target.writeString(howToPlay)
		if (communityGuidelines == null) target.writeInt(0)
		else {
			target.writeInt(1)
			// The nested object appends its own fields after the marker, and its CREATOR must read
			// back exactly what this call writes.
			communityGuidelines.writeToParcel(target,flags)

		}
		target.writeString(description)
		target.writeString(androidLink)
		target.writeString(gameInfoImage)
		if (howToAddGameId == null) target.writeInt(0)
		else {
			target.writeInt(1)
			howToAddGameId.writeToParcel(target,flags)

		}
		target.writeString(gameName)
		// writeValue records a type tag with the value, which lets the reader restore it without
		// knowing its type in advance, but only for types Parcel supports.
		target.writeValue(corousals)
		if (teamSizes == null) target.writeInt(0)
		else {
			ParcelListWriter.writeListHeader(target, 1, teamSizes)
				.forEach {
					// For teamSizes = [5, null] the reader consumes 1 (list present), 2 (size),
					// then 1 and 5 for the first element and 0 for the null one.
					if (it == null) target.writeInt(0)
					else ParcelIntegerWriter.writeInteger(target, 1, it as Int)
				}
		}
		if (howToPlayGuide == null) target.writeInt(0)
		else {
			target.writeInt(1)
			howToPlayGuide.writeToParcel(target,flags)
		}
		// Same marker-then-value pattern as the Booleans, so a release date of 0 stays distinct
		// from a missing one.
		if (releaseDate == null) target.writeInt(0)
		else ParcelIntegerWriter.writeInteger(target, 1, releaseDate)
		target.writeString(iosLink)
		if (teamSizesConfig == null) target.writeInt(0)
		else {
			ParcelListWriter.writeListHeader(target, 1, teamSizesConfig)
				.forEach {
					if (it == null) target.writeInt(0)
					else {
						target.writeInt(1)
						(it as TeamSizesConfigItem).writeToParcel(target, flags)
					}
				}
		}
		target.writeString(publisher)
		if (gameLaunchable == null) target.writeInt(0)
		else ParcelBooleanWriter.writeBoolean(target, 1, gameLaunchable)
		target.writeString(gameCode)
		target.writeString(iconMedium)
		target.writeString(iconSmall)
		target.writeString(iconBig)
		target.writeString(thumbnailBig)
		target.writeString(headerSmall)
		if (displayData == null) target.writeInt(0)
		else {
			target.writeInt(1)
			displayData.writeToParcel(target,flags)
		}
		target.writeString(headerBig)
		target.writeString(gamePosterText)
		target.writeString(headerText)
		target.writeString(thumbnailText)
		target.writeString(iconText)
	}
	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<GameNameResponseItem> {

			// The arguments are positional, so their order must match both the constructor's
			// parameter order and the writes in writeToParcel.
			override fun createFromParcel(source: Parcel): GameNameResponseItem = GameNameResponseItem(
				if (source.readInt() == 0) null
				else {
					// InstructionsItem
					val instructionsItemSize = source.readInt()
					// The size read just before sets the list's starting capacity and the loop
					// count, and each element then reads its own presence marker.
					ArrayList<InstructionsItem?>(instructionsItemSize).apply {
						repeat(instructionsItemSize) {
							add(
								if (source.readInt() == 0) null
								else InstructionsItem.CREATOR.createFromParcel(source)
							)
						}
					}
				},
				if (source.readInt() == 0) null else source.readInt() != 0,

				source.readString(),
				source.readString(),
				if (source.readInt() == 0) null else CommunityGuidelines.CREATOR.createFromParcel(source),
				source.readString(),
				source.readString(),
				source.readString(),
				if (source.readInt() == 0) null else HowToAddGameId.CREATOR.createFromParcel(source),
				source.readString(),
				source.readValue(GameNameResponseItem::class.java.classLoader),
				if (source.readInt() == 0) null
				else {
					// The per-element markers mirror the ones written for each Int, so a null team
					// size comes back as null.
					val teamSizesSize = source.readInt()
					ArrayList<Int?>(teamSizesSize).apply {
						repeat(teamSizesSize) {
							add(
								if (source.readInt() == 0) null
								else source.readInt()
							)
						}
					}
				},

				if (source.readInt() == 0) null else HowToPlayGuide.CREATOR.createFromParcel(source),
				if (source.readInt() == 0) null
				else source.readInt(),
				source.readString(),
				if (source.readInt() == 0) null
				else {
					// Same shape as the instructions list, with TeamSizesConfigItem's CREATOR
					// reading each present element.
					val teamSizesConfigItemSize = source.readInt()
					ArrayList<TeamSizesConfigItem?>(teamSizesConfigItemSize).apply {
						repeat(teamSizesConfigItemSize) {
							add(
								if (source.readInt() == 0) null
								else TeamSizesConfigItem.CREATOR.createFromParcel(source)
							)
						}
					}
				},
				source.readString(),
				if (source.readInt() == 0) null
				else source.readInt() != 0,
				source.readString(),
				source.readString(),
				source.readString(),
				source.readString(),
				source.readString(),
				source.readString(),
				if (source.readInt() == 0) null else DisplayData.CREATOR.createFromParcel(source),
				source.readString(),
				source.readString(),
				source.readString(),
				source.readString(),
				source.readString()
			)
			// The framework calls this to allocate typed arrays when unparceling arrays of this
			// class, and every slot starts out null.
			override fun newArray(size: Int): Array<GameNameResponseItem?> = arrayOfNulls(size)
		}
	}
}
