/*
 * Wraps an optional Category taken from JSON and parcels it behind a leading int marker, where 0
 * stands for null and 1 is followed by the category's own fields.
 */
package com.galsavik.jiogamessdk.model.gameDetails

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CategoriesItem(
    @SerializedName("category") val category: Category? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The marker is what lets createFromParcel tell null from present; without it a null
        // category would leave nothing in the parcel to tell apart from whatever is written next.
        if (category == null) out.writeInt(0)
        else {
            out.writeInt(1)
            category.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CategoriesItem> {
        override fun createFromParcel(parcel: Parcel): CategoriesItem {
            // Any nonzero marker counts as present here, and Category.CREATOR then reads the
            // fields Category.writeToParcel wrote, leaving the parcel positioned just after them.
            return CategoriesItem(
                if (parcel.readInt() == 0) null
                else Category.CREATOR.createFromParcel(
                    parcel
                )
            )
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
