/*
 * Represents one leaderboard row (user, display names, image, score and rank) mapped by Gson and
 * passed through Parcels. The four strings are written first, then score and rank, each as a 0/1
 * presence flag followed by the value. createFromParcel reads in exactly that order, so any added
 * field must sit at the same position on both sides.
 */
package com.galsavik.jiogamessdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelIntegerWriter

data class LeaderBoard(
    @SerializedName("user_id")
    var user_id: String?,
    @SerializedName("fname")
    var fname: String?,
    @SerializedName("profileImage")
    var profileImage: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("score")
    var score: Int?,
    @SerializedName("rank")
    var rank: Int?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(user_id)
        parcel.writeString(fname)
        parcel.writeString(profileImage)
        parcel.writeString(name)
        // A null score falls to the elvis branch, which writes a lone 0 that the reader turns back
        // into null.
        score?.let {
            ParcelIntegerWriter.writeInteger(parcel, 1, it)
        } ?: parcel.writeInt(0)
        rank?.let {
            ParcelIntegerWriter.writeInteger(parcel, 1, it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LeaderBoard> {
        override fun createFromParcel(parcel: Parcel): LeaderBoard {
            // A score of 0 is read back as 0, not null, because only the leading flag decides
            // null.
            return LeaderBoard(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<LeaderBoard?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Prints the same fields in the same format as the generated data-class toString.
     */
    override fun toString(): String {
        return "LeaderBoard(user_id=$user_id, fname=$fname, profileImage=$profileImage, name=$name, score=$score, rank=$rank)"
    }


}
