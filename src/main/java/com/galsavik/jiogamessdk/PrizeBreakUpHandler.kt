/*
 * Acts as a callback for a prize breakup response. When the status is "success", it turns each
 * rank entry into a JSON object holding the rank and its first reward's currency type and value.
 * These objects are appended in list order to the activity's selectedOptions.
 */
package com.galsavik.jiogamessdk

import com.galsavik.jiogamessdk.activity.arena.ugTournament.UGTDetailsActivity
import com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup.PrizeBreakUpResponse
import com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup.RankRewardListMaxParticipantsItem
import org.json.JSONObject

class PrizeBreakUpHandler(private val activity: UGTDetailsActivity) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val response = p1 as PrizeBreakUpResponse?
        if (response?.status == "success") {
            try {
                val body = response.responseBuffer?.body
                val list: List<RankRewardListMaxParticipantsItem?> =
                    body?.rankRewardListMaxParticipants
                    ?: emptyList()
                if (list.isNotEmpty()) {
                    for (i in list.indices) {
                        val reward = JSONObject()
                        // org.json drops a key whose value is null, so a missing rank or reward
                        // leaves that field out of the object.
                        reward.put("rankStart", list[i]?.rank)
                        reward.put(
                            "type",
                            list[i]?.reward?.get(
                                0
                            )?.currencyType
                        )
                        reward.put(
                            "value",
                            list[i]?.reward?.get(
                                0
                            )?.currencyValue
                        )
                        activity.selectedOptions.put(reward)
                    }
                }
            } catch (e: Exception) {
                // Any exception, such as get(0) on an empty reward list, ends the loop and is only
                // printed, so entries appended before it stay.
                e.printStackTrace()
            }
        }
    }
}
