/*
 * Handles a participant-count choice: it stores the count, marks duration selected, clears any
 * earlier winner choice, shows the winners list and refreshes the button, then narrows the winner
 * options to fit the count.
 */
package com.galsavik.jiogamessdk.activity.arena.ugTournament

import android.view.View
import com.galsavik.jiogamessdk.NoOfWinnersAdapter

internal class WinnerListCallback(private val activity: UGTCreateTournamentActivity, private val adapter: NoOfWinnersAdapter) :
    (Int?) -> Unit {

    override fun invoke(integer: Int?) {
        if (integer != null) {
            activity.maxParticipants = integer
            activity.isDurationSelected = true
            activity.winners = 0
            activity.isWinnersEnabled = false
            activity.binding.textViewRequiredfieldMessage.visibility = View.GONE
            activity.binding.rvNumberOfWinners.visibility = View.VISIBLE
            activity.updateCreateButtonState()

            activity.winnersOptions?.let {
                val maxParticipants = activity.maxParticipants
                // Only options strictly below the participant count remain; for example, options
                // 1, 5 and 10 with 10 participants leave 1 and 5.
                val winners = it.filterTo(ArrayList()) { value -> value < maxParticipants }
                adapter.winners = winners
                // -1 clears the highlighted row, in step with winners being reset to 0 above.
                adapter.selectedPosition = -1
                adapter.notifyDataSetChanged()
            }
        }
    }
}
