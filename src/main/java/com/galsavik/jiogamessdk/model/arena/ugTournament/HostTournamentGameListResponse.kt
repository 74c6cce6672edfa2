/*
 * Carries a JSON list of tournament games, mapped by Gson from the key
 * HostTournamentGameListResponse, and lets it be passed through an Android Parcel. writeToParcel
 * and the Parcel constructor share one layout: a presence flag, then the item count, then a 0/1
 * flag before each item. Because of that, the two must change together.
 */
package com.galsavik.jiogamessdk.model.arena.ugTournament

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HostTournamentGameListResponse(
    @SerializedName("HostTournamentGameListResponse")
    val hostTournamentGameListResponse: List<HostTournamentGameListResponseItem?>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // A leading 0 marks a null list; otherwise the size follows, then a 0/1 null marker per item
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            // The item's CREATOR reads each item's own fields right after its marker, in the order
            // the item wrote them.
            ArrayList<HostTournamentGameListResponseItem?>(size).apply {
                repeat(size) {
                    add(if (parcel.readInt() == 0) null else HostTournamentGameListResponseItem.createFromParcel(parcel))
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = hostTournamentGameListResponse
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, a list holding one item and then one null writes 1, 2, 1, the item's
            // fields, then 0.
            parcel.writeInt(list.size)
            for (item in list) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HostTournamentGameListResponse> {
        override fun createFromParcel(parcel: Parcel): HostTournamentGameListResponse {
            return HostTournamentGameListResponse(parcel)
        }

        override fun newArray(size: Int): Array<HostTournamentGameListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
