/*
 * Carries one leaderboard entry, mapped from JSON by Gson and made Parcelable. writeToParcel and
 * Creator write and read the same five slots in the same order.
 */
package com.galsavik.jiogamessdk.model.gameDetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelIntegerWriter

data class LeadersItem(
    @SerializedName("fname") val fname: String? = null,
    @SerializedName("profile_image") val profileImage: String? = null,
    @SerializedName("score") val score: Int? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("name") val name: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fname)
        out.writeString(profileImage)
        // Score is the only field that needs a presence flag, since the strings carry null through
        // writeString.
        if (score == null) out.writeInt(0) else ParcelIntegerWriter.writeInteger(out, 1, score)
        out.writeString(userId)
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LeadersItem> {
        override fun createFromParcel(parcel: Parcel): LeadersItem {
            // Constructor arguments are evaluated left to right, and that keeps the reads in
            // parcel order. A flag of 0 leaves score null without reading a value.
            return LeadersItem(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LeadersItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeadersItem> = Creator()
    }
}
