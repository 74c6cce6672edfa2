/*
 * One entry of Body.maxRewardValue, pairing a currency type string with an integer amount;
 * Parcelize lets it travel in a Bundle.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.maximumReward

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MaxRewardValueItem(

	@field:SerializedName("currency_type")
	val currencyType: String? = null,

	@field:SerializedName("currency_value")
	val currencyValue: Int? = null
) : Parcelable
