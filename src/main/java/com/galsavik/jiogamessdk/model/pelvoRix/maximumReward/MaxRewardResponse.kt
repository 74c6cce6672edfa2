/*
 * Top-level reply that Gson builds from JSON, holding a status string and a ResponseBuffer with
 * the status code and Body.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.maximumReward

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MaxRewardResponse(

	@field:SerializedName("responseBuffer")
	val responseBuffer: ResponseBuffer? = null,

	@field:SerializedName("status")
	val status: String? = null
) : Parcelable
