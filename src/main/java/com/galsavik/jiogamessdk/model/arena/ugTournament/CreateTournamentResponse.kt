/*
 * Holds the reply to a tournament-creation request, filled by Gson from the JSON keys shown, and
 * makes it Parcelable so Android can pass it between components. writeToParcel and the Parcel
 * constructor must keep the same field order: link, then id with its presence flag, then code.
 */
package com.galsavik.jiogamessdk.model.arena.ugTournament

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CreateTournamentResponse(
    @SerializedName("invitation_link")
    val invitationLink: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("tournament_code")
    val tournamentCode: String? = null

    ) : Parcelable {
    /**
     * Reads the link string first. It then reads the flag, and reads the id only if the flag is
     * non-zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    ) {
    }

    /**
     * For id = 7, the ints written after the link are 1 and then 7. For a null id, only a single 0
     * is written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(invitationLink)
        // presence flag followed by the value
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(tournamentCode)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateTournamentResponse> {
        override fun createFromParcel(parcel: Parcel): CreateTournamentResponse {
            return CreateTournamentResponse(parcel)
        }

        override fun newArray(size: Int): Array<CreateTournamentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
