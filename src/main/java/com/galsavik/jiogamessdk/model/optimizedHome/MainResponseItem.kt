/*
 * Holds one home-feed section that Gson fills from JSON by the SerializedName keys, and lets it
 * pass between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel rebuilds an item by reading them back in that same order, so
 * the two must always change together. Nested details entries go through OtpimizedDetailsItem's
 * own parcel methods.
 */
package com.galsavik.jiogamessdk.model.optimizedHome

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * For title, Gson accepts either the "title" or the "String" JSON key; the Kotlin default values
 * apply only when the constructor is called from Kotlin.
 */
data class MainResponseItem(
    @SerializedName("adSPot")
    val adSpot: String = "",
    @SerializedName("bgColor")
    val bgColor: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("subTitle")
    val subTitle: String,
    @SerializedName("viewType")
    val viewType: Any,
    @SerializedName("seeAll")
    val seeAll: Boolean,
    @SerializedName("details")
    val details: ArrayList<OtpimizedDetailsItem>,
    @SerializedName(value = "title", alternate = ["String"])
    val title: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("elementId")
    val elementId: String,
    @SerializedName("eRefId")
    val eRefId: Int,
    @SerializedName("currencyType")
    val arenaChallengeCurrencyType: String = "",
    @SerializedName("arenaChallengeIcon")
    val arenaChallengeIcon: String = "",
    @SerializedName("arenaCategoryId")
    val arenaCategoryId: String = "",
    @SerializedName("arenaChallengeTitle")
    val arenaChallengeTitle: String = "",
    @SerializedName("arenaChallengeSubTitle")
    val arenaChallengeSubTitle: String = "",
    @SerializedName("arenaChallengeLastDate")
    val arenaChallengeLastDate: Long = 0,
    @SerializedName("arenaChallengeTotalWinning")
    val arenaChallengeTotalWinning: Int = 0,
    @SerializedName("arenaChallengeTotalWon")
    val arenaChallengeTotalWon: Int = 0,
    @SerializedName("limit")
    val limit: Int=0
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where the Android Parcelable
         * framework looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MainResponseItem> = object : Parcelable.Creator<MainResponseItem> {
            // Each readString() is followed by !!, so a null string in the parcel throws
            // NullPointerException instead of producing an item.
            override fun createFromParcel(parcel: Parcel): MainResponseItem {
                return MainResponseItem(
                    adSpot = parcel.readString()!!,
                    bgColor = parcel.readString()!!,
                    image = parcel.readString()!!,
                    subTitle = parcel.readString()!!,
                    viewType =  parcel.readValue(MainResponseItem::class.java.classLoader)!!,
                    seeAll = parcel.readInt() != 0,
                    details = ArrayList<OtpimizedDetailsItem>().apply {
                        // The count is the prefix written by writeToParcel before the items; for
                        // example, a stored 3 reads exactly three OtpimizedDetailsItem records,
                        // and any other value shifts every later field.
                        val size = parcel.readInt()
                        repeat(size) {
                            add(OtpimizedDetailsItem.CREATOR.createFromParcel(parcel))
                        }
                    },
                    title = parcel.readString()!!,
                    type = parcel.readString()!!,
                    elementId = parcel.readString()!!,
                    eRefId = parcel.readInt(),
                    arenaChallengeCurrencyType = parcel.readString()!!,
                    arenaChallengeIcon = parcel.readString()!!,
                    arenaCategoryId = parcel.readString()!!,
                    arenaChallengeTitle = parcel.readString()!!,
                    arenaChallengeSubTitle = parcel.readString()!!,
                    arenaChallengeLastDate = parcel.readLong() ,
                    arenaChallengeTotalWinning = parcel.readInt(),
                    arenaChallengeTotalWon = parcel.readInt(),
                    limit = parcel.readInt(),
                )
            }

            // Returns an array of the requested size with every slot null; the framework uses it
            // when unparceling typed arrays.
            override fun newArray(size: Int): Array<MainResponseItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returning 0 reports no special contents, such as file descriptors, in this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adSpot)
        parcel.writeString(bgColor)
        parcel.writeString(image)
        parcel.writeString(subTitle)
        // writeValue stores a type tag before the value so that readValue can restore its runtime
        // type; a type that Parcel does not support throws a RuntimeException here.
        parcel.writeValue(viewType)
        // The Boolean is stored as 1 or 0 and read back with != 0, so any nonzero int means true.
        parcel.writeInt(if (seeAll) 1 else 0)
        parcel.writeInt(details.size)
        details.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(elementId)
        parcel.writeInt(eRefId)
        parcel.writeString(arenaChallengeCurrencyType)
        parcel.writeString(arenaChallengeIcon)
        parcel.writeString(arenaCategoryId)
        parcel.writeString(arenaChallengeTitle)
        parcel.writeString(arenaChallengeSubTitle)
        parcel.writeLong(arenaChallengeLastDate)
        parcel.writeInt(arenaChallengeTotalWinning)
        parcel.writeInt(arenaChallengeTotalWon)
        parcel.writeInt(limit)
    }
}
