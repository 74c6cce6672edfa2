/*
 * Describes how often a reward may be granted: a count per interval, an interval type, and
 * optional custom start and end times.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.maximumReward

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The times stay raw strings, because Gson does no date parsing on them here.
 */
@Parcelize
data class Frequency(

	@field:SerializedName("interval_custom_end_time")
	val intervalCustomEndTime: String? = null,

	@field:SerializedName("frequency_per_interval")
	val frequencyPerInterval: Int? = null,

	@field:SerializedName("interval_custom_start_time")
	val intervalCustomStartTime: String? = null,

	@field:SerializedName("interval_type")
	val intervalType: String? = null
) : Parcelable
