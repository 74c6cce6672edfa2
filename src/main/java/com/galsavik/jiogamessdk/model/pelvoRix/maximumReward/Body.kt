/*
 * Models the body of a maximum-reward reply, pairing a policy and reward type with a list of
 * per-currency value entries and a Frequency window.
 */
package com.galsavik.jiogamessdk.model.pelvoRix.maximumReward

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * All fields default to null, and the list's items may be null as well.
 */
@Parcelize
data class Body(

	@field:SerializedName("policy_id")
	val policyId: String? = null,

	@field:SerializedName("reward_type")
	val rewardType: String? = null,

	@field:SerializedName("max_reward_value")
	val maxRewardValue: List<MaxRewardValueItem?>? = null,

	@field:SerializedName("frequency")
	val frequency: Frequency? = null
) : Parcelable
