/*
 * Carries the login reply, which is a mobile-verified flag, optional notifications and a token,
 * parsed by Gson and passed across Android Parcels. The fields are written and read in one fixed
 * order, and each nullable one sits behind a 0 or 1 presence int.
 */
package com.galsavik.jiogamessdk.model.arena.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ArenaLoginResponse(

	@field:SerializedName("mobileVerified")
	val mobileVerified: Boolean? = null,

	@field:SerializedName("notifications")
	val notifications: Notifications? = null,

	@field:SerializedName("token")
	val token: String? = null
) : Parcelable {
	override fun writeToParcel(out: Parcel, idx: Int) {
		if (this.mobileVerified == null) {
			out.writeInt(0) // False
		} else {
			out.writeInt(1) // True
			// The Boolean is stored as a second int, so true becomes 1, 1 and false becomes 1, 0,
			// while null is a single 0.
			out.writeInt(if (this.mobileVerified) 1 else 0);
		}
		if (this.notifications == null) {
			out.writeInt(0) // False
		} else {
			out.writeInt(1) // True
			// Notifications appends its own fields at this point, so the reader must call
			// Notifications.CREATOR at the same position, before reading the token.
			this.notifications.writeToParcel(out, idx)
		}
		out.writeString(this.token)
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<ArenaLoginResponse> {
		override fun createFromParcel(parcel: Parcel): ArenaLoginResponse {
			val mobileVerified = if (parcel.readInt() == 0) null else parcel.readInt() != 0
			val notifications = if (parcel.readInt() == 0) null else Notifications.CREATOR.createFromParcel(parcel)
			val token = parcel.readString()
			return ArenaLoginResponse(mobileVerified, notifications, token)
		}

		override fun newArray(size: Int): Array<ArenaLoginResponse?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ArenaLoginResponse> = Creator()
	}
}
