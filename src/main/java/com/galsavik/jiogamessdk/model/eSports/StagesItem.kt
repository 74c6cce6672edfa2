/*
 * Describes one stage with a name, a state, a tournament count, three texts and three icons, all
 * nullable and filled by Gson. writeToParcel and CREATOR share one positional layout, so a field
 * that is added or moved must change in both.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StagesItem(

	@SerializedName("text3")
	val text3: String? = null,

	@SerializedName("text1")
	val text1: String? = null,

	@SerializedName("stage_name")
	val stageName: String? = null,

	@SerializedName("stage_state")
	val stageState: String? = null,

	@SerializedName("text2")
	val text2: String? = null,

	@SerializedName("icon3")
	val icon3: String? = null,

	@SerializedName("no_of_tournaments")
	val noOfTournaments: Int? = null,

	@SerializedName("icon1")
	val icon1: String? = null,

	@SerializedName("icon2")
	val icon2: String? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(text3)
		dest.writeString(text1)
		dest.writeString(stageName)
		dest.writeString(stageState)
		dest.writeString(text2)
		dest.writeString(icon3)
		// writeInt cannot store null, so the count gets a presence flag: a count of 5 is written
		// as 1 then 5, and a null as just 0.
		if (noOfTournaments == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(noOfTournaments)
		}
		dest.writeString(icon1)
		dest.writeString(icon2)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<StagesItem> {
			override fun createFromParcel(parcel: Parcel) : StagesItem {
				val stagesItem :StagesItem
				// Arguments follow the write order starting with text3, and the flag must be read
				// before the count so that icon1 and icon2 line up.
				stagesItem = StagesItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
						parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString())
				return stagesItem
			}

			override fun newArray(size: Int): Array<StagesItem?> = arrayOfNulls(size)
		}
	}
}
