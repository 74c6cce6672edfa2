/*
 * Wraps a nullable list of score items, each itself nullable, read from the JSON key
 * PostScoreResponse, and carries the list through an Android Parcel. The Parcel constructor must
 * read ints in exactly the order writeToParcel writes them, including the ints each nested item
 * writes.
 */
package com.galsavik.jiogamessdk.model.arena.postScore

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PostScoreResponse(
    @SerializedName("PostScoreResponse") val postScoreResponse: List<PostScoreResponseItem?>? = null
) : Parcelable {
    /**
     * For a list holding a score of 5 and then a null, the ints read are 1, 2, 1, 1, 5, 0; when
     * the first flag is 0, no size is read.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            if (parcel.readInt() == 0) null else PostScoreResponseItem.CREATOR.createFromParcel(parcel)
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a flag: 0 for null, 1 for present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (postScoreResponse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(postScoreResponse.size)
            for (item in postScoreResponse) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which Android needs in order to rebuild the object.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostScoreResponse> {
            override fun createFromParcel(parcel: Parcel): PostScoreResponse {
                return PostScoreResponse(parcel)
            }

            override fun newArray(size: Int): Array<PostScoreResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
