/*
 * Wraps one untyped value so it can be parcelled; writeValue stores a type tag with it, and
 * readValue uses the class loader to rebuild it.
 */
package com.galsavik.jiogamessdk.model.eSports

import android.os.Parcel
import android.os.Parcelable

data class UpperBracketTotalValue (
    val any: Any? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A value of a type that Parcel cannot write makes writeValue throw.
        parcel.writeValue(any)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpperBracketTotalValue> {
        override fun createFromParcel(parcel: Parcel): UpperBracketTotalValue {
            return UpperBracketTotalValue(parcel.readValue(UpperBracketTotalValue::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<UpperBracketTotalValue?> {
            return arrayOfNulls(size)
        }
    }
}
