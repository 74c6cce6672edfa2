/*
 * Reacts to a joining-fee choice by writing the fee and free-join state into the activity, showing
 * or hiding the prize-pool row, relabelling the create button, and then asking the activity to
 * recheck whether creation is allowed.
 */
package com.galsavik.jiogamessdk.activity.arena.ugTournament

import android.view.View

internal class CreateButtonUpdater(private val activity: UGTCreateTournamentActivity) :
    (Int?) -> Unit {

    override fun invoke(value: Int?) {
        updateButton(value)
    }

    fun updateButton(integer: Int?) {
        if (integer != null) {

            // Zero means free to join: winners are reset and disabled, the prize pool is hidden,
            // and the joining fee falls back to the hosting fee.
            if (integer == 0) {
                activity.winners = 0
                activity.isWinnersEnabled = false
                activity.isFreeJoin = true
                activity.binding.linearlayoutPricePool.visibility = View.GONE
                activity.binding.textViewCreateTournament.text = "CREATE WITH 10"
                activity.binding.btnCreateTournament.visibility = View.VISIBLE
                activity.joiningFee = activity.hostingFee
            } else {
                activity.isFreeJoin = false
                activity.binding.linearlayoutPricePool.visibility = View.VISIBLE
                activity.binding.textViewCreateTournament.text = "CREATE WITH $integer"
                activity.binding.btnCreateTournament.visibility = View.VISIBLE
                activity.joiningFee = integer
            }
        }

        // This runs even for a null value, so the fee always counts as selected before the button
        // state is recomputed.
        activity.isJoiningFeeSelected = true
        activity.updateCreateButtonState()
    }
}
