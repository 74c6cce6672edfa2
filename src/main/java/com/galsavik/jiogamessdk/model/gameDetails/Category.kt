/*
 * Carries a category name and an optional numeric id from JSON and parcels them as a string
 * followed by a nullable integer.
 */
package com.galsavik.jiogamessdk.model.gameDetails

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelIntegerWriter

data class Category(
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: Int? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // A null id becomes a single 0, while createFromParcel reads an int flag and, when it is
        // nonzero, one more int as the id, so a present id has to arrive as a nonzero flag and
        // then its value.
        if (id == null) out.writeInt(0)
        else ParcelIntegerWriter.writeInteger(out, 1, id)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            // The flag read and the value read sit in one conditional, so a 0 flag consumes one
            // int and a present id consumes two.
            return Category(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = Creator()
    }
}
