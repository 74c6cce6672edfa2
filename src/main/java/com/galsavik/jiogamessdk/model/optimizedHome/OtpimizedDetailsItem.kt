/*
 * Carries one home-screen details entry as parsed from JSON through the Gson field names, and lets
 * it travel between Android components as a Parcelable. writeToParcel puts all 28 constructor
 * values into the parcel in declaration order, and CREATOR rebuilds the item by reading them back
 * positionally in that same order. The two sequences must stay in step: adding, removing or
 * reordering a field in one without the other shifts every later read onto the wrong value or
 * type.
 */
package com.galsavik.jiogamessdk.model.optimizedHome

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The fields after clickUrl have defaults (0, 0L or an empty string), so a constructor call that
 * names only the first nine values still compiles; the parcel path always passes all 28.
 */
data class OtpimizedDetailsItem(
    @SerializedName("image") val image: String,
    @SerializedName("bgColor") val bgColor: String,
    @SerializedName("actionType") val actionType: String,
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("orientation") val orientation: Int,
    @SerializedName("source") val source: String,
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("clickUrl") val clickUrl: String,
    @SerializedName("elementid") val elementId: Int = 0,
    @SerializedName("arenaEndTime") val arenaEndTime: Long = 0,
    @SerializedName("arenaTimestamp") val arenaTimestamp: Long = 0,
    @SerializedName("arenaCurrentEnrollment") val arenaCurrentEnrollment: Int = 0,
    @SerializedName("arenaCrownPrizePool") val arenaCrownPrizePool: Int = 0,
    @SerializedName("arenaGameImage")
    val arenaGameImage: String = "",

    @SerializedName("arenaGamePlayUrl")
    val arenaGamePlayUrl: String = "",

    @SerializedName("arenaTournamentId")
    val arenaTournamentId: Int = 0,

    @SerializedName("arenaGameID")
    val arenaGameID: Int = 0,

    @SerializedName("arenaGameOrientation")
    val arenaGameOrientation: Int = 0,

    @SerializedName("arenaGameName")
    val arenaGameName: String = "",

    @SerializedName("arenaRewards")
    val arenaRewards: String = "",

    @SerializedName("arenaTaskId")
    val arenaTaskId: Int = 0,

    @SerializedName("arenaSlotID")
    val arenaSlotID: Int = 0,

    @SerializedName("arenaChallengeId")
    val arenaChallengeId: Int = 0,
    @SerializedName("arenaChallengeTarget")
    val arenaChallengeTarget: Int = 0,
    @SerializedName("arenaChallengeRewards")
    val arenaChallengeRewards: Int = 0,
    @SerializedName("arenaJoiningFee")
    val arenaJoiningFee: Int = 0,
    @SerializedName("sponsor")
    val sponsor: String = ""
) : Parcelable {

    // Each Int is written with writeInt, each Long with writeLong and each String with
    // writeString. The sequence mirrors the constructor parameter order that createFromParcel
    // reads back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(bgColor)
        parcel.writeString(actionType)
        parcel.writeString(subtitle)
        parcel.writeInt(orientation)
        parcel.writeString(source)
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(clickUrl)
        parcel.writeInt(elementId)
        // The two time values are Longs, so they are written with writeLong and must be read with
        // readLong; reading them with readInt would misalign every field after them.
        parcel.writeLong(arenaEndTime)
        parcel.writeLong(arenaTimestamp)
        parcel.writeInt(arenaCurrentEnrollment)
        parcel.writeInt(arenaCrownPrizePool)
        parcel.writeString(arenaGameImage)
        parcel.writeString(arenaGamePlayUrl)
        parcel.writeInt(arenaTournamentId)
        parcel.writeInt(arenaGameID)
        parcel.writeInt(arenaGameOrientation)
        parcel.writeString(arenaGameName)
        parcel.writeString(arenaRewards)
        parcel.writeInt(arenaTaskId)
        parcel.writeInt(arenaSlotID)
        parcel.writeInt(arenaChallengeId)
        parcel.writeInt(arenaChallengeTarget)
        parcel.writeInt(arenaChallengeRewards)
        parcel.writeInt(arenaJoiningFee)
        parcel.writeString(sponsor)
    }

    // Returning 0 states that the parcel holds no file descriptors, which fits here because every
    // field is a string or a number.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtpimizedDetailsItem> = object : Parcelable.Creator<OtpimizedDetailsItem> {
            override fun createFromParcel(parcel: Parcel): OtpimizedDetailsItem {
                // Arguments are positional, so each read matches the constructor parameter at the
                // same index. Every readString is asserted non-null with !!, so a null string in
                // the parcel throws a NullPointerException here instead of producing an item.
                return OtpimizedDetailsItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            // Returns an array of the requested size with every slot null, for the framework to
            // fill when it unparcels arrays of items.
            override fun newArray(size: Int): Array<OtpimizedDetailsItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
