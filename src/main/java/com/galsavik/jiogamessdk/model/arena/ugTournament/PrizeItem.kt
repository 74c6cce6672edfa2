/*
 * Carries one prize entry that Gson fills from the annotated JSON keys, and copies itself into and
 * out of an Android Parcel. writeToParcel and Creator.createFromParcel must handle the fields in
 * the same order, because a Parcel holds only positional values.
 */
package com.galsavik.jiogamessdk.model.arena.ugTournament

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.model.arena.leaderboard.CurrencyMetadata

data class PrizeItem(
    @SerializedName("currency_type") val currencyType: String? = null,
    @SerializedName("currency_metadata") val currencyMetadata: CurrencyMetadata? = null,
    @SerializedName("value") val value: Int? = null
) : Parcelable {

    override fun describeContents() = 0

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // No presence flag is needed here, since writeString accepts null and readString gives it
        // back.
        writeString(currencyType)
        if (currencyMetadata == null) {
            writeInt(0)
        } else {
            writeInt(1)
            currencyMetadata.writeToParcel(this, flags)
        }
        if (value == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(value)
        }
    }

    class Creator : Parcelable.Creator<PrizeItem> {
        /**
         * Each flag is read before its value, so a zero flag means the metadata or the value int
         * is never read.
         */
        override fun createFromParcel(source: Parcel): PrizeItem = PrizeItem(
            source.readString(),
            if (source.readInt() == 0) null else CurrencyMetadata.CREATOR.createFromParcel(source),
            if (source.readInt() != 0) source.readInt() else null
        )

        override fun newArray(size: Int): Array<PrizeItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrizeItem> = Creator()
    }
}
