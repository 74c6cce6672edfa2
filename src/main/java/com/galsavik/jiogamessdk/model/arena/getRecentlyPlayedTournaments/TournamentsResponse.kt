/*
 * Wraps the list of TournamentsResponseItem entries found under the JSON key TournamentsResponse
 * and makes it Parcelable. The list is written as a presence flag, then its size, then for each
 * entry a 0/1 flag followed by that entry's own parcel data. Creator reads back the same sequence,
 * and null entries inside the list are restored as nulls.
 */
package com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class TournamentsResponse(

	@SerializedName("TournamentsResponse") val tournamentsResponse: List<TournamentsResponseItem?>? = null
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TournamentsResponse> = Creator()
	}

	class Creator : Parcelable.Creator<TournamentsResponse> {
		override fun createFromParcel(parcel: Parcel): TournamentsResponse {
			return TournamentsResponse(
				if (parcel.readInt() == 0) null else ArrayList<TournamentsResponseItem?>().apply {
					// An empty but non-null list is stored as 1 then 0, so it comes back as an
					// empty ArrayList rather than null.
					repeat(parcel.readInt()) {
						add(if (parcel.readInt() == 0) null else TournamentsResponseItem.CREATOR.createFromParcel(parcel))
					}
				}
			)
		}

		override fun newArray(size: Int): Array<TournamentsResponse?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents() = 0
	/**
	 * Each non-null item writes itself in place, so its layout must match what
	 * TournamentsResponseItem.CREATOR reads.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (tournamentsResponse == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(tournamentsResponse!!.size)
			tournamentsResponse!!.forEach {
				if (it == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					it.writeToParcel(parcel,flags)
				}
			}
		}
	}
}
