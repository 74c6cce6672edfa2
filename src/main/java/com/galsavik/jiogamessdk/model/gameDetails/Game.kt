/*
 * Holds a game's descriptive fields from JSON and flattens them into a parcel in constructor
 * order: strings are written directly, nullable ints and booleans go behind an int marker, and the
 * optional vendor goes behind a marker followed by its own fields. The Creator reads each field in
 * the same order and passes the results positionally to the constructor, so the eleven constructor
 * arguments line up with the eleven write steps. Reordering a property, or adding one on only one
 * side, shifts every later read.
 */
package com.galsavik.jiogamessdk.model.gameDetails

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelBooleanWriter
import com.galsavik.jiogamessdk.ParcelIntegerWriter
import com.galsavik.jiogamessdk.model.Vendor

data class Game(
    @SerializedName("short_description") val shortDescription: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("orientation") val orientation: Int? = null,
    @SerializedName("age_rating") val ageRating: String? = null,
    @SerializedName("include_iap") val includeIap: Boolean? = null,
    @SerializedName("include_ads") val includeAds: Boolean? = null,
    @SerializedName("vendor") val vendor: Vendor? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("id") val id: Int? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(shortDescription)
        out.writeString(description)
        if (orientation == null) out.writeInt(0)
        else ParcelIntegerWriter.writeInteger(out, 1, orientation)
        out.writeString(ageRating)
        // Booleans travel like ints, as a marker and then a value, and the reader turns the value
        // back into a boolean by testing it for nonzero.
        if (includeIap == null) out.writeInt(0)
        else ParcelBooleanWriter.writeBoolean(out, 1, includeIap)
        if (includeAds == null) out.writeInt(0)
        else ParcelBooleanWriter.writeBoolean(out, 1, includeAds)
        // The vendor marker is followed by whatever Vendor.writeToParcel writes, and
        // Vendor.CREATOR has to consume exactly that much for the later name, createdAt and
        // updatedAt reads to land on the right data.
        if (vendor == null) out.writeInt(0)
        else {
            out.writeInt(1)
            vendor.writeToParcel(out, flags)
        }
        out.writeString(name)
        out.writeString(createdAt)
        out.writeString(updatedAt)
        if (id == null) out.writeInt(0)
        else ParcelIntegerWriter.writeInteger(out, 1, id)
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Game> {
        override fun createFromParcel(parcel: Parcel): Game {
            // readString gives back null for a string written as null, which suits the nullable
            // String properties, so absent text fields stay absent after the round trip.
            return Game(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Vendor.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Game?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Game> = Creator()
    }
}
