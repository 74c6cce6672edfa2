/*
 * One balance entry of a claim-rewards reply, holding a nullable currency amount that Gson parses
 * and that is parceled as a presence marker plus the value.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.claimRewards

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelIntegerWriter

data class TotalBalanceItem(

	@field:SerializedName("currency_value")
	val currencyValue: Int? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		val currencyValue = this.currencyValue
		if (currencyValue == null) {
			out.writeInt(0)
		} else {
			ParcelIntegerWriter.writeInteger(out, 1, currencyValue)
		}
	}

	class Creator : Parcelable.Creator<TotalBalanceItem> {
		override fun createFromParcel(parcel: Parcel): TotalBalanceItem {
			return TotalBalanceItem(
				if (parcel.readInt() == 0) null else parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<TotalBalanceItem?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TotalBalanceItem> = Creator()
	}
}
