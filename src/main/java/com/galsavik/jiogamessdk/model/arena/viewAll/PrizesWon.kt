/*
 * Gson model of a won prize's amount and currency, shaped like PrizePool with its fields in
 * another order.
 */
package com.galsavik.jiogamessdk.model.arena.viewAll

import com.google.gson.annotations.SerializedName

data class PrizesWon(

	@field:SerializedName("currency_type")
	val currencyType: String? = null,

	@field:SerializedName("value")
	val value: Int? = null,

	@field:SerializedName("currency_metadata")
	val currencyMetadata: CurrencyMetadata? = null
)
