/*
 * Stores a non-null chosen string as the activity's duration text, marks winners selected and
 * refreshes the create button; null is ignored.
 */
package com.galsavik.jiogamessdk.activity.arena.ugTournament

internal class TournamentNameCallback(private val activity: UGTCreateTournamentActivity) :
    (String?) -> Unit {
    override fun invoke(name: String?) {
        if (name != null) {
            activity.durationText = name
            activity.isWinnersSelected = true
            activity.updateCreateButtonState()
        }
    }
}
