/*
 * Gson model of a prize pool amount and its currency; any field missing from the JSON stays null.
 */
package com.galsavik.jiogamessdk.model.arena.viewAll

import com.google.gson.annotations.SerializedName

data class PrizePool(

	@field:SerializedName("currency_type")
	val currencyType: String? = null,

	@field:SerializedName("currency_metadata")
	val currencyMetadata: CurrencyMetadata? = null,

	@field:SerializedName("value")
	val value: Int? = null
)
