/*
 * Carries the outcome of posting a challenge score: the best score, the current score, whether the
 * challenge was completed, and the Prize. The Prize and its CurrencyMetadata are written inline
 * into the same Parcel, one after another.
 */
package com.galsavik.jiogamessdk.model.arena.challengePostScore

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChallengePostScoreResponse(
    @SerializedName("best_score")
    val bestScore: Int,
    @SerializedName("current_score")
    val currentScore: Int,
    @SerializedName("completed")
    val completed: Boolean,
    @SerializedName("prize")
    val prize: Prize
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bestScore)
        dest.writeInt(currentScore)
        // A Boolean is stored as 1 or 0, and createFromParcel treats any nonzero value as true.
        dest.writeInt(if (completed) 1 else 0)
        // No type marker or length is written, so the reader must call Prize.CREATOR at exactly
        // this point.
        prize.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<ChallengePostScoreResponse> {
        override fun createFromParcel(parcel: Parcel) = ChallengePostScoreResponse(
            bestScore = parcel.readInt(),
            currentScore = parcel.readInt(),
            completed = parcel.readInt() != 0,
            prize = Prize.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<ChallengePostScoreResponse>(size)
    }
}
