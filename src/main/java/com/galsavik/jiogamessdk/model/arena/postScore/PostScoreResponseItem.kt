/*
 * Holds one optional integer score from the JSON key score and moves it through a Parcel as a
 * presence flag, followed by the value only when it is present.
 */
package com.galsavik.jiogamessdk.model.arena.postScore

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PostScoreResponseItem(
    @SerializedName("score") val score: Int? = null
) : Parcelable {
    /**
     * A score of 42 is read as 1 and then 42; a null score is a single 0, so nothing after it is
     * consumed.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a flag: 0 for null, 1 for present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (score == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(score)
        }
    }

    companion object {
        /**
         * Makes CREATOR a static field, so PostScoreResponse can call
         * PostScoreResponseItem.CREATOR directly.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostScoreResponseItem> {
            override fun createFromParcel(parcel: Parcel): PostScoreResponseItem {
                return PostScoreResponseItem(parcel)
            }

            override fun newArray(size: Int): Array<PostScoreResponseItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
