/*
 * Holds an optional pending-email-verification notice and parcels it by writing a 0 or 1 presence
 * int, then, if the notice is present, the nested message string.
 */
package com.galsavik.jiogamessdk.model.arena.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Notifications(

	@field:SerializedName("email_verification_pending")
	val emailVerificationPending: EmailVerificationPending?=null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		if (this.emailVerificationPending == null) {
			out.writeInt(0); // False
		} else {
			out.writeInt(1); // True
			this.emailVerificationPending.writeToParcel(out, flags);
		}
	}

	class Creator : Parcelable.Creator<Notifications> {
		override fun createFromParcel(parcel: Parcel): Notifications {
			// A 0 flag yields Notifications with a null notice and reads nothing further from the
			// parcel.
			return Notifications(if (parcel.readInt() == 0) null
			else EmailVerificationPending.CREATOR.createFromParcel(parcel))
		}

		override fun newArray(size: Int): Array<Notifications?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Notifications> = Creator()
	}
}
