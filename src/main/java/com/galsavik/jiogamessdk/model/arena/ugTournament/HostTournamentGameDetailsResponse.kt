/*
 * Holds the options for hosting a tournament (winner counts, durations, fees, player limits,
 * timestamps, currency and title) as parsed by Gson, and flattens them into an Android Parcel and
 * back. Nullable numbers and integer lists start with a 0/1 presence int; lists then write a size
 * and each element, and nullable elements carry their own flag. The string list uses the Parcel's
 * own string-list encoding. The constructor and writeToParcel must stay in lockstep, because any
 * change to order or encoding on one side shifts every later read.
 */
package com.galsavik.jiogamessdk.model.arena.ugTournament

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * currency defaults to "Crown" when built in Kotlin without that argument. The Parcel constructor
 * always passes the string it reads.
 */
data class HostTournamentGameDetailsResponse(
    @SerializedName("winners") val winners: ArrayList<Int>? =null,
    @SerializedName("duration")
    val duration: ArrayList<String>? = null,
    @SerializedName("hosting_fee")
    val hostingFee: Int? = null,
    @SerializedName("updated_at")
    val updatedAt: Int? = null,
    @SerializedName("joining_fee")
    val joiningFee: ArrayList<Int?>? = null,
    @SerializedName("created_at")
    val createdAt: Int? = null,
    @SerializedName("currency")
    val currency: String = "Crown",
    @SerializedName("tournament_title")
    val tournamentTitle: String? = null,
    @SerializedName("max_players")
    val maxPlayers: ArrayList<Int?>? = null
) : Parcelable {

    // Nullable values and lists are preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            (0 until size).mapTo(ArrayList<Int>(size)) { parcel.readInt() }
        },
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            (0 until size).mapTo(ArrayList<Int?>(size)) { if (parcel.readInt() == 0) null else parcel.readInt() }
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            (0 until size).mapTo(ArrayList<Int?>(size)) { if (parcel.readInt() == 0) null else parcel.readInt() }
        }
    )

    /**
     * For example, winners = [1, 2] is written as 1, 2, 1, 2 (flag, size, elements), and
     * joiningFee = [null, 50] is written as 1, 2, 0, 1, 50.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (winners == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(winners.size)
            // winners elements are non-null, so each is written bare with no per-element flag,
            // matching the plain readInt in the constructor.
            for (number in winners) {
                parcel.writeInt(number)
            }
        }
        // No presence flag is needed here because writeStringList encodes null itself, and
        // createStringArrayList reverses it.
        parcel.writeStringList(duration)
        if (hostingFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hostingFee)
        }
        if (updatedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(updatedAt)
        }
        if (joiningFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(joiningFee.size)
            // Each fee gets its own 0/1 flag because elements may be null. A null entry takes one
            // int and a present one takes two.
            for (fee in joiningFee) {
                if (fee == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(fee)
                }
            }
        }
        if (createdAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(createdAt)
        }
        // currency is non-null, so it is written without a flag. The constructor's readString()!!
        // expects a string here.
        parcel.writeString(currency)
        parcel.writeString(tournamentTitle)
        // Uses the same encoding as joiningFee and is read by the last argument of the
        // constructor.
        if (maxPlayers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxPlayers.size)
            for (players in maxPlayers) {
                if (players == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(players)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<HostTournamentGameDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): HostTournamentGameDetailsResponse {
            return HostTournamentGameDetailsResponse(parcel)
        }

        override fun newArray(size: Int): Array<HostTournamentGameDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
