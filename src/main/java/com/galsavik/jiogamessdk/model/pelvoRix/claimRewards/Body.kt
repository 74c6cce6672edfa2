/*
 * Holds the body of a claim-rewards reply, filled by Gson from its snake_case keys and passed
 * between components as a Parcelable. writeToParcel writes the balance list, then the success
 * flag, then the failure text, and Creator.createFromParcel reads them back in that same order, so
 * the two sides must change together. Each nullable value except the string is preceded by an int
 * where 0 means null.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.claimRewards

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galsavik.jiogamessdk.ParcelBooleanWriter
import com.galsavik.jiogamessdk.ParcelListWriter

data class Body(

	@field:SerializedName("total_balance")
	val totalBalance: List<TotalBalanceItem?>? = null,

	@field:SerializedName("is_reward_success")
	val isRewardSuccess: Boolean? = null,

	@field:SerializedName("failure_reason")
	val failureReason: String? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		val totalBalance = this.totalBalance
		if (totalBalance == null) {
			out.writeInt(0)
		} else {
			// The reader expects a nonzero marker and then the list size at this point, followed
			// by the elements.
			val collectionWriter = ParcelListWriter.writeSizeAndIterate(out, 1, totalBalance)
			while (collectionWriter.hasNext()) {
				val totalBalanceItem: TotalBalanceItem? = collectionWriter.next() as TotalBalanceItem?
				if (totalBalanceItem == null) {
					out.writeInt(0)
				} else {
					out.writeInt(1)
					totalBalanceItem.writeToParcel(out, flags)
				}
			}
		}
		val isRewardSuccess = this.isRewardSuccess
		if (isRewardSuccess == null) {
			out.writeInt(0)
		} else {
			ParcelBooleanWriter.writeBoolean(out, 1, isRewardSuccess)
		}
		out.writeString(failureReason)
	}

	class Creator : Parcelable.Creator<Body> {
		override fun createFromParcel(parcel: Parcel): Body {
			return Body(
				if (parcel.readInt() == 0) null else run {
					val size: Int = parcel.readInt()
					val list = ArrayList<TotalBalanceItem?>(size).also { collectionVar ->

						repeat(size) {
							collectionVar.add(
								if (parcel.readInt() == 0) null else TotalBalanceItem.CREATOR.createFromParcel(
									parcel
								)
							)
						}
					}
					list
				},
				if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<Body?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Body> = Creator()
	}
}
