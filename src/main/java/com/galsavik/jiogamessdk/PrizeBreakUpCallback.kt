/*
 * Handles the prize breakup result for the tournament creation screen, writing into that
 * activity's fields and views. On status 200 it shows the maximum prize pool, stores the reward
 * list and fills a rank list. On any other status or a null response it only logs.
 */
package com.galsavik.jiogamessdk

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.galsavik.jiogamessdk.activity.arena.ugTournament.UGTCreateTournamentActivity
import com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup.PrizeBreakUpResponse
import com.galsavik.jiogamessdk.utils.Utils

class PrizeBreakUpCallback(val activity: UGTCreateTournamentActivity) :
    Function1<PrizeBreakUpResponse?, Unit> {
    override fun invoke(prizeBreakUpResponse: PrizeBreakUpResponse?) {
        onPrizeBreakUpLoaded(prizeBreakUpResponse)
    }

    private fun onPrizeBreakUpLoaded(prizeBreakUpResponse: PrizeBreakUpResponse?) {
        if (prizeBreakUpResponse?.responseBuffer?.statuscode == 200) {
            // Takes the currencyValue of the first max prize pool entry, falling back to 0 when
            // any part is missing.
            activity.maxPrizePool = (prizeBreakUpResponse.responseBuffer.body?.maxPrizePool?.get(0)?.currencyValue ?: 0
            )
            activity.binding.textViewMaxPrizePool.text =
                activity.maxPrizePool.toString()
            // Clearing first keeps repeated results from stacking rows.
            activity.binding.linearlayoutRank.removeAllViews()
            prizeBreakUpResponse.responseBuffer?.body?.rankRewardListMaxParticipants?.let { rewards ->
                activity.rankRewards = ArrayList(rewards.filterNotNull())
                activity.binding.constraintLayoutBreakup.visibility =
                    View.VISIBLE
                rewards.forEachIndexed { ind, value ->
                    // Only the first five ranks are shown
                    if (ind > 4) return
                    val prizeBreakOut = LayoutInflater.from(activity)
                        .inflate(R.layout.row_item_prize_breakout, null)
                    prizeBreakOut.findViewById<TextView>(R.id.textView_rank).text =
                        "#${value?.rank}"
                    prizeBreakOut.findViewById<TextView>(R.id.textView_amount).text =
                        "${value?.reward?.get(0)?.currencyValue}"
                    activity.binding.linearlayoutRank.addView(prizeBreakOut)
                }
            }
        } else {
            Utils.log(1, activity.logTag, "prize pool break up error")
        }
    }
}
