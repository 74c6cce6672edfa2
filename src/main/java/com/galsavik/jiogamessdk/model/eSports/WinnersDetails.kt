/*
 * Carries the upper and lower bracket totals from Gson JSON as a Parcelable. Each is written as a
 * presence flag: 0 for null, or 1 followed by that object's own fields, with the upper total
 * first.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WinnersDetails (

    @SerializedName("upper_bracket_total_value") val upperBracketTotalValue : UpperBracketTotalValue? = null,
    @SerializedName("lower_bracket_total_value") val lowerBracketTotalValue : LowerBracketTotalValue? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (upperBracketTotalValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested value writes inline, so its fields must directly follow the flag for
            // createFromParcel to read them.
            upperBracketTotalValue.writeToParcel(parcel, flags)
        }
        if (lowerBracketTotalValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lowerBracketTotalValue.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WinnersDetails> {
        override fun createFromParcel(parcel: Parcel): WinnersDetails {
            // Arguments are evaluated left to right, so the upper flag and fields are read before
            // the lower flag, matching the write order.
            return WinnersDetails(
                if (parcel.readInt() == 0) null else UpperBracketTotalValue.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) LowerBracketTotalValue.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<WinnersDetails?> {
            return arrayOfNulls(size)
        }
    }
}
