/*
 * Records the chosen winner count, treating null as 0, enables winners and refreshes the create
 * button.
 */
package com.galsavik.jiogamessdk.activity.arena.ugTournament

internal class ValueSelectedCallback(private val activity: UGTCreateTournamentActivity) : (Int?) -> Unit {

    override fun invoke(value: Int?) {
        activity.winners = value ?: 0
        activity.isWinnersEnabled = true
        activity.updateCreateButtonState()
    }
}
