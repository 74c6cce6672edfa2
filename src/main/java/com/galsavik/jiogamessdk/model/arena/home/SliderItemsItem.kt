/*
 * Models one slider entry whose fields Gson fills from the JSON keys named in @SerializedName, and
 * flattens it into an Android Parcel and back so it can move between components. writeToParcel and
 * createFromParcel must handle the fields in the same order, because a Parcel is read sequentially
 * with no field names. Strings go in directly, while each nullable Int is preceded by a 0/1 flag
 * so that null can be told apart from a real number.
 */
package com.galsavik.jiogamessdk.model.arena.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SliderItemsItem(

    @field:SerializedName("cta")
    val cta: String? = null,

    @field:SerializedName("square_thumbnail")
    val squareThumbnail: String? = null,

    @field:SerializedName("sub_title")
    val subTitle: String? = null,

    @field:SerializedName("item_id")
    val itemId: Int? = null,

    @field:SerializedName("landscape_thumbnail")
    val landscapeThumbnail: String? = null,

    @field:SerializedName("template_id")
    val templateId: Int? = null,

    @field:SerializedName("title")
    val title: String? = null,

    @field:SerializedName("type")
    val type: String? = null,

    @field:SerializedName("order")
    val order: Int? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cta)
        parcel.writeString(squareThumbnail)
        parcel.writeString(subTitle)
        // A null itemId writes only the flag 0; itemId 7 writes 1 and then 7, so this field takes
        // one or two ints in the parcel.
        if (itemId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(itemId)
        }
        parcel.writeString(landscapeThumbnail)
        if (templateId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(templateId)
        }
        parcel.writeString(title)
        parcel.writeString(type)
        if (order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(order)
        }
    }

    /**
     * Returning 0 declares that the flattened data contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SliderItemsItem> {
        override fun createFromParcel(parcel: Parcel): SliderItemsItem {
            // Arguments are read in exactly the order writeToParcel wrote them, passed
            // positionally to the constructor; swapping any two reads or writes would shift every
            // later field.
            return SliderItemsItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        /**
         * Used by the Parcelable framework when it unparcels arrays of this type; every slot
         * starts as null.
         */
        override fun newArray(size: Int): Array<SliderItemsItem?> {
            return arrayOfNulls(size)
        }
    }
}
