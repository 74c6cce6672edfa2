/*
 * Wraps the tournament item list found under the JSON key TournamentESportsResponse and parcels it
 * as a list flag, a count, and then a flag and fields for each element, which createFromParcel
 * reads in the same order.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TournamentESportsResponse (

    @SerializedName("TournamentESportsResponse") val tournamentESportsResponse : List<TournamentESportsResponseItem?>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = tournamentESportsResponse
        // A null list writes only 0, while an empty list writes 1 then a count of 0, so the two
        // stay distinct after reading.
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list) {
                if (item == null) {
                    parcel.writeInt(0)
                    continue
                }
                parcel.writeInt(1)
                // The item appends its own fields inline, right after its flag.
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TournamentESportsResponse> {
        override fun createFromParcel(parcel: Parcel): TournamentESportsResponse {
            var list: ArrayList<TournamentESportsResponseItem?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                list = ArrayList(size)
                // Three items with a null middle one arrive as 1, 3, then flags 1, 0, 1; each 0
                // adds a null slot, and each other flag is followed by an item's fields.
                repeat(size) {
                    list.add(
                        if (parcel.readInt() == 0) null
                        else TournamentESportsResponseItem.CREATOR.createFromParcel(parcel)
                    )
                }
            }
            return TournamentESportsResponse(list)
        }

        override fun newArray(size: Int): Array<TournamentESportsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
