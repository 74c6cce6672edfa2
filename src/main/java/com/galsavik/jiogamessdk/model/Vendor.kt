/*
 * Holds vendor details that Gson fills from JSON keys named by the annotations, and lets a Vendor
 * travel through a Parcel. writeToParcel and createFromParcel must handle the fields in the same
 * order, so a change to one needs the same change in the other.
 */
package com.galsavik.jiogamessdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Vendor(
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("privacy_policy")
    val privacyPolicy: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("email")
    val email: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(privacyPolicy)
        dest.writeString(name)
        // A Parcel cannot hold a null Int, so a presence flag is written first. For example, id=7
        // writes 1 and then 7, while id=null writes only 0, and the reader then skips the second
        // readInt.
        dest.writeInt(if (id == null) 0 else 1)
        id?.let { dest.writeInt(it) }
        dest.writeString(email)
    }

    companion object CREATOR : Parcelable.Creator<Vendor> {
        override fun createFromParcel(parcel: Parcel): Vendor = Vendor(
            address = parcel.readString(),
            privacyPolicy = parcel.readString(),
            name = parcel.readString(),
            id = if (parcel.readInt() == 0) null else parcel.readInt(),
            email = parcel.readString()
        )

        override fun newArray(size: Int): Array<Vendor?> = arrayOfNulls(size)
    }
}
