/*
 * Holds one game entry that Gson fills from the JSON keys named in the annotations, and lets it be
 * passed through Android parcels. writeToParcel writes the fields in constructor order, and
 * Creator.createFromParcel reads them back positionally in that same order. Any field added,
 * removed or reordered must change in both places, or every later value is read from the wrong
 * bytes. Nested store fronts are handed to StoreFrontsItem's own parcel code.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GamesItem(

	@field:SerializedName("orientation")
	val orientation: Int? = null,

	@field:SerializedName("how_to_play")
	val howToPlay: String? = null,

	@field:SerializedName("square_thumbnail")
	val squareThumbnail: String? = null,

	@field:SerializedName("banner_four_three")
	val bannerFourThree: String? = null,

	@field:SerializedName("play_url")
	val playUrl: String? = null,

	@field:SerializedName("store_fronts")
	val storeFronts: List<StoreFrontsItem?>? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("created_at")
	val createdAt: Int? = null,

	@field:SerializedName("banner_sixteen_nine")
	val bannerSixteenNine: String? = null,

	@field:SerializedName("landscape_thumbnail")
	val landscapeThumbnail: String? = null,

	@field:SerializedName("vendor")
	val vendor: String? = null,

	@field:SerializedName("genres")
	val genres: List<String?>? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("portrait_thumbnail")
	val portraitThumbnail: String? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("state")
	val state: String? = null
) : Parcelable {
	/**
	 * Returns 0 because no field holds a file descriptor or another special object.
	 */
	override fun describeContents() = 0

	// Nullable values are preceded by a presence flag: 0 for null, 1 for a value.
	override fun writeToParcel(out: Parcel, flags: Int) {
		if (orientation == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(orientation)
		}
		out.writeString(howToPlay)
		out.writeString(squareThumbnail)
		out.writeString(bannerFourThree)
		out.writeString(playUrl)
		if (storeFronts == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// The count goes before the items so the reader knows how many to read. For example,
			// [a, null] is written as 1, 2, 1, then a's fields, then 0. An empty list writes 1, 0
			// and reads back as an empty list, not null.
			out.writeInt(storeFronts.size)
			for (item in storeFronts) {
				if (item == null) {
					out.writeInt(0)
				} else {
					out.writeInt(1)
					item.writeToParcel(out, flags)
				}
			}
		}
		out.writeString(description)
		if (createdAt == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(createdAt)
		}
		out.writeString(bannerSixteenNine)
		out.writeString(landscapeThumbnail)
		out.writeString(vendor)
		// No presence flag is written here because writeStringList records a null list itself, and
		// createStringArrayList restores it as null.
		out.writeStringList(genres)
		out.writeString(name)
		out.writeString(portraitThumbnail)
		if (id == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(id)
		}
		out.writeString(state)
	}

	class Creator : Parcelable.Creator<GamesItem> {
		/**
		 * The arguments match the constructor's parameter order. Each flag readInt runs before the
		 * value it guards, so a 0 flag skips reading that value entirely.
		 */
		override fun createFromParcel(parcel: Parcel) = GamesItem(
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else {
					val size = parcel.readInt()
					val list = ArrayList<StoreFrontsItem?>(size)
					for (index in 0 until size) {
						// This relies on StoreFrontsItem's creator consuming exactly what
						// item.writeToParcel wrote. Otherwise the following items and fields would
						// be misaligned.
						list.add(if (parcel.readInt() == 0) null else StoreFrontsItem.CREATOR.createFromParcel(parcel))
					}
					list
				},
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.createStringArrayList(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString())

		/**
		 * Lets Parcel build typed arrays of this class, with every slot starting as null.
		 */
		override fun newArray(size: Int) = arrayOfNulls<GamesItem>(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GamesItem> = Creator()
	}
}
