/*
 * Carries the status and message strings returned after a score post, as a Parcelable. Both values
 * are written and read as plain strings in the same order.
 */
package com.galsavik.jiogamessdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The constructor defaults apply only when arguments are omitted.
 */
data class PostScoreResponse(
    @SerializedName("status")
    var status: String? = "",
    @SerializedName("message")
    var message: String? = ""

) : Parcelable {
    override fun toString(): String {
        return "PostScoreResponse(status=$status, message=$message)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<PostScoreResponse> {
        override fun createFromParcel(parcel: Parcel): PostScoreResponse {
            // Both values come straight from readString, so a null that was written in comes back
            // as null rather than as the default.
            return PostScoreResponse(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PostScoreResponse?> {
            return arrayOfNulls(size)
        }
    }
}
