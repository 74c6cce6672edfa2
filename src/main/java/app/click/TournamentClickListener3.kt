/*
 * Carries the arguments for five tournament click handlers and forwards them on click: four
 * handlers are on ArenaTournamentAdapter2.TournamentViewHolder and one is on
 * OnGoingTournamentAdapter.TournamentViewHolder. Fields typed Any? are cast back in onClick to
 * what the selected handler takes, while context and results are typed and passed straight
 * through. The first constructor takes mode from the caller; the second fixes it at 4.
 */
package app.click

import android.content.Context
import android.view.View
import com.galsavik.jiogamessdk.AppTracker
import com.galsavik.jiogamessdk.ArenaTournamentAdapter2
import com.galsavik.jiogamessdk.OnGoingTournamentAdapter
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem
import com.galsavik.jiogamessdk.model.arena.viewAll.TournamentsItem
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import org.json.JSONArray

class TournamentClickListener3 : View.OnClickListener {
    // Selects the handler; what the untyped fields hold depends on it.
    val mode: Int
    /**
     * owner, tournament, listener and ref hold different types in each constructor; for example,
     * owner is a view holder in one and an AppTracker in the other.
     */
    val owner: Any?
    val tournament: Any?
    val context: Context
    val listener: Any?
    val results: JSONArray
    val position: Int
    val ref: Any?

    constructor(
        owner: ArenaTournamentAdapter2.TournamentViewHolder,
        tournament: String,
        context: Context,
        listener: TournamentsItem,
        results: JSONArray,
        position: Int,
        ref: LinkedHashMap<*, *>,
        mode: Int
    ) {
        // The first constructor serves modes 0 to 3, whose branches all take the same argument
        // list. Passing any other mode sends its view holder into the AppTracker cast, which
        // throws ClassCastException on click.
        this.mode = mode
        this.owner = owner
        this.tournament = tournament
        this.context = context
        this.listener = listener
        this.results = results
        this.position = position
        this.ref = ref
    }

    constructor(
        owner: AppTracker,
        context: Context,
        position: Int,
        tournament: TournamentsResponseItem,
        listener: OnGoingTournamentAdapter.TournamentViewHolder,
        ref: Ref.BooleanRef,
        results: JSONArray
    ) {
        // Here tournament holds the TournamentsResponseItem, listener the ongoing view holder and
        // ref a Ref.BooleanRef, matching the casts in the else branch.
        this.mode = 4
        this.owner = owner
        this.context = context
        this.position = position
        this.tournament = tournament
        this.listener = listener
        this.ref = ref
        this.results = results
    }

    override fun onClick(view: View) {
        // Branches 0 to 3 differ only in the handler they call; their arguments and casts are
        // identical.
        when (mode) {
            // The stored LinkedHashMap is handed over as a Map reference to the same object, not a
            // copy.
            0 -> ArenaTournamentAdapter2.TournamentViewHolder.onSecondaryClick(
                owner as ArenaTournamentAdapter2.TournamentViewHolder,
                tournament as String,
                context,
                listener as TournamentsItem,
                results,
                position,
                ref as Map<out Any?, Any?>,
                view
            )

            1 -> ArenaTournamentAdapter2.TournamentViewHolder.onTertiaryClick(
                owner as ArenaTournamentAdapter2.TournamentViewHolder,
                tournament as String,
                context,
                listener as TournamentsItem,
                results,
                position,
                ref as Map<out Any?, Any?>,
                view
            )

            2 -> ArenaTournamentAdapter2.TournamentViewHolder.onJoinClick(
                owner as ArenaTournamentAdapter2.TournamentViewHolder,
                tournament as String,
                context,
                listener as TournamentsItem,
                results,
                position,
                ref as Map<out Any?, Any?>,
                view
            )

            3 -> ArenaTournamentAdapter2.TournamentViewHolder.onPrimaryClick(
                owner as ArenaTournamentAdapter2.TournamentViewHolder,
                tournament as String,
                context,
                listener as TournamentsItem,
                results,
                position,
                ref as Map<out Any?, Any?>,
                view
            )

            else -> OnGoingTournamentAdapter.TournamentViewHolder.onPlayClick(
                owner as AppTracker,
                context,
                position,
                tournament as TournamentsResponseItem,
                listener as OnGoingTournamentAdapter.TournamentViewHolder,
                ref as Ref.BooleanRef,
                results,
                view
            )
        }
    }
}
