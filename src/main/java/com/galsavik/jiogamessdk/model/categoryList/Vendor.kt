/*
 * Holds a vendor's name and two fields that can take any JSON shape, and writes them to a Parcel
 * in the order address, privacy policy, name, which createFromParcel reads back in the same order.
 */
package com.galsavik.jiogamessdk.model.categoryList

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Vendor(
    @SerializedName("address") val address: Any? = null,
    @SerializedName("privacy_policy") val privacyPolicy: Any? = null,
    @SerializedName("name") val name: String? = null

):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags each value with its type so readValue can rebuild these untyped fields;
        // the class loader passed on reading is used for types that need one.
        dest.writeValue(address)
        dest.writeValue(privacyPolicy)
        dest.writeString(name)
    }
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<Vendor> = object : Parcelable.Creator<Vendor> {
            override fun createFromParcel(parcel: Parcel): Vendor {
                return Vendor(
                    parcel.readValue(Vendor::class.java.classLoader),
                    parcel.readValue(Vendor::class.java.classLoader),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Vendor?> {
                return arrayOfNulls(size)
            }

        }
    }

}
