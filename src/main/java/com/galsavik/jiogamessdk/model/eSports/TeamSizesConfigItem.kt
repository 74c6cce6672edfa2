/*
 * Carries one team-size setting from Gson JSON as a Parcelable. writeToParcel and createFromParcel
 * must keep the same field order: a flag and value for maxSubstitutes, then a flag and value for
 * teamSize, then format.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TeamSizesConfigItem (

    @SerializedName("max_substitutes") val maxSubstitutes: Int? = null,
    @SerializedName("team_size") val teamSize: Int? = null,
    @SerializedName("format") val format: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no nullable Int, so 0 marks an absent value and 1 comes before a present one;
        // maxSubstitutes = 2 writes 1, 2.
        if (maxSubstitutes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxSubstitutes)
        }
        if (teamSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(teamSize)
        }
        parcel.writeString(format)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamSizesConfigItem> {
        override fun createFromParcel(parcel: Parcel): TeamSizesConfigItem {
            // A flag of 0 gives null; any other flag means the next Int is the value.
            return TeamSizesConfigItem(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TeamSizesConfigItem?> {
            return arrayOfNulls(size)
        }
    }
}
