/*
 * Wraps the payload: Gson reads the lowercase key statuscode as a string, and body as a Body.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.maximumReward

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResponseBuffer(

	@field:SerializedName("statuscode")
	val statuscode: String? = null,

	@field:SerializedName("body")
	val body: Body? = null
) : Parcelable
