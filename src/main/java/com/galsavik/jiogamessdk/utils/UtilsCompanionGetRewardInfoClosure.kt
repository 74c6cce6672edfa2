/*
 * Updates the reward flags in Utils from a reward-info response. There is no callback, so callers
 * read Utils.isRewardEnabled and Utils.rewardedMessage afterwards. A network failure, a null body
 * or a parse error turns rewards off.
 */
package com.galsavik.jiogamessdk.utils

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Network callback that reads the reward status and message.
 */
internal class UtilsCompanionGetRewardInfoClosure : Callback<JsonObject> {

  override fun onFailure(call: Call<JsonObject>, t: Throwable) {
    Utils.log(3, Utils.TAG, "---- getRewardInfo failure ----")
    Utils.isRewardEnabled = false
  }

  override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
    val result = response.body()
    Utils.log(4, Utils.TAG, "---- getRewardInfo ---- $result")
    try {
      // The condition is true only for a null body, which turns rewards off; any non-null body
      // goes on to the checks below.
      if(result == null && result?.toString().isNullOrEmpty()) {
        Utils.isRewardEnabled = false
        return
      }

      result?.let{
        // If the rewardStatus key is missing, isRewardEnabled keeps its earlier value; a value
        // Gson cannot read as a boolean throws and turns rewards off in the catch.
        if(it.has("rewardStatus")) {
          Utils.isRewardEnabled = it.get("rewardStatus").asBoolean
        }
        if(it.has("rewardMessage")) {
          val rewardedMessage = it.get("rewardMessage").asString ?: ""
          // An empty message leaves the earlier rewardedMessage in place.
          if (rewardedMessage.isNotEmpty()) {
            Utils.rewardedMessage = rewardedMessage
          }
        }
      }

    } catch (e: Exception) {
      Utils.isRewardEnabled = false
    }
  }
}
