/*
 * Describes a prize currency with text, sponsor, plan id and image, mapped by Gson from the keys
 * in the field annotations, all null when not set.
 */
package com.galsavik.jiogamessdk.model.arena.viewAll

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CurrencyMetadata(

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("sponsorer")
	val sponsorer: String? = null,

	@field:SerializedName("planId")
	val planId: String? = null,

	@field:SerializedName("image")
	val image: String? = null
)
