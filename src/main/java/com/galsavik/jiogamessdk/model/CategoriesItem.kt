/*
 * Models a category that Gson builds, with nullable text, number and flag fields and an optional
 * nested CatStoreMap, and flattens it into a Parcel one field at a time. An int marker comes
 * before each nullable number or flag and before the nested map, and 0 means null. Creator reads
 * the same sequence in constructor order, so the write order and the parameter order must match
 * exactly.
 */
package com.galsavik.jiogamessdk.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelBooleanWriter
import com.galsavik.jiogamessdk.ParcelIntegerWriter

data class CategoriesItem (
        @SerializedName("icon_url") val iconUrl: String? = null,
        @SerializedName("game_count") val gameCount: Int? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("activate") val activate: Boolean? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("id") val id: Int? = null,
        @SerializedName("cat_store_map") val catStoreMap: CatStoreMap? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(iconUrl)
        // For null, a lone 0 is written, and the reader then skips the value read for this field.
        if (gameCount == null) {
            out.writeInt(0)
        } else {
            ParcelIntegerWriter.writeInteger(out, 1, gameCount)
        }
        out.writeString(name)
        if (activate == null) {
            out.writeInt(0)
        } else {
            ParcelBooleanWriter.writeBoolean(out, 1, activate)
        }
        out.writeString(description)
        if (id == null) {
            out.writeInt(0)
        } else {
            ParcelIntegerWriter.writeInteger(out, 1, id)
        }

        // A 1 makes the reader call CatStoreMap.CREATOR, which consumes the two strings that the
        // nested writeToParcel adds next.
        if (catStoreMap == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            catStoreMap.writeToParcel(out,flags)
        }
    }

    class Creator : Parcelable.Creator<CategoriesItem> {

        override fun createFromParcel(input: Parcel): CategoriesItem {
            // Kotlin evaluates arguments left to right, so the reads follow the write order. For
            // example, gameCount 5 is read as marker 1 then 5, while null is just 0. For activate,
            // any nonzero value after the marker becomes true.
            return CategoriesItem(input.readString(), if (input.readInt()==0) null else input.readInt(), input.readString(), if (input.readInt()==0) null else input.readInt()!=0, input.readString(), if (input.readInt()==0) null else input.readInt(), if (input.readInt()!=0) CatStoreMap.CREATOR.createFromParcel(input) else null)
        }

        override fun newArray(size: Int): Array<CategoriesItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CategoriesItem> = Creator()
    }
}
