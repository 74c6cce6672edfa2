/*
 * Holds one game's display and launch data, which Gson maps from snake_case JSON keys, and carries
 * it between Android components through a Parcel. writeToParcel and CREATOR.createFromParcel must
 * handle the nine fields in the same order. Strings go straight into the parcel. The two Int
 * fields are read back as a flag int followed, only when the flag is nonzero, by the value. Adding
 * or reordering a field means changing both methods together, or every later read lands on the
 * wrong value.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelIntegerWriter

public data class TaskGame(

	@SerializedName("banner_sixteen_nine")
	val bannerSixteenNine: String? = null,

	@SerializedName("game_name")
	val gameName: String? = null,

	@SerializedName("orientation")
	val orientation: Int? = null,

	@SerializedName("square_thumbnail")
	val squareThumbnail: String? = null,

	@SerializedName("banner_four_three")
	val bannerFourThree: String? = null,

	@SerializedName("play_url")
	val playUrl: String? = null,

	@SerializedName("landscape_thumbnail")
	val landscapeThumbnail: String? = null,

	@SerializedName("portrait_thumbnail")
	val portraitThumbnail: String? = null,

	@SerializedName("game_id")
	val gameId: Int? = null
):Parcelable {

	// Nullable integers are written as a presence flag (0 or 1) followed by the value.
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(bannerSixteenNine);
		out.writeString(gameName);
		// A null orientation writes only the 0 flag, so the reader consumes that single int and
		// skips reading a value.
		if (orientation != null)
			ParcelIntegerWriter.writeInteger(out, 1, orientation);
		else {
			out.writeInt(0)
		}

		out.writeString(squareThumbnail);
		out.writeString(bannerFourThree);
		out.writeString(playUrl);
		out.writeString(landscapeThumbnail);
		out.writeString(portraitThumbnail);
		if (gameId != null)
			ParcelIntegerWriter.writeInteger(out, 1, gameId);
		else {
			out.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	public companion object CREATOR : Parcelable.Creator<TaskGame> {
		override fun createFromParcel(parcel: Parcel): TaskGame {

			// Kotlin evaluates arguments left to right, so their order here is the parcel's read
			// order. For example, a 0 flag for orientation yields null, and the next read is
			// squareThumbnail.
			return TaskGame(
					parcel.readString(),
					parcel.readString(),
					if (parcel.readInt()!=0) parcel.readInt() else null,
					parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt()!=0) 	parcel.readInt() else null
			)
		}

		override fun newArray(size: Int): Array<TaskGame?> {
			return arrayOfNulls(size)
		}
	}
}
