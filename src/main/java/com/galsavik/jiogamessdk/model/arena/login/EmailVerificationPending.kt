/*
 * Wraps the single message string of a pending email verification notice and moves it through
 * Android Parcels as one string.
 */
package com.galsavik.jiogamessdk.model.arena.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmailVerificationPending(

	@field:SerializedName("message")
	val message: String? = null

) : Parcelable {
		override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// No presence flag is needed here, since writeString and readString carry a null string on
		// their own.
		out.writeString(message)
	}

	class Creator : Parcelable.Creator<EmailVerificationPending> {
		override fun createFromParcel(parcel: Parcel): EmailVerificationPending {
			return EmailVerificationPending(parcel.readString())
		}

		override fun newArray(size: Int): Array<EmailVerificationPending?> {
			return arrayOfNulls(size)
		}
	}
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<EmailVerificationPending> = Creator()
	}
}
