/*
 * Holds one prize: a currency type and amount, plus nested currency details, each mapped from JSON
 * by Gson and null by default.
 */
package com.galsavik.jiogamessdk.model.arena.viewAll

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Prize(

	@field:SerializedName("currency_type")
	val currencyType: String? = null,

	@field:SerializedName("currency_metadata")
	val currencyMetadata: CurrencyMetadata? = null,

	@field:SerializedName("value")
	val value: Int? = null,
)
