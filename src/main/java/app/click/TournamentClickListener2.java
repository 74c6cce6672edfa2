/*
 * Handles a click on a tournament story by calling an instance method on the stored
 * TournamentStoryViewHolder, passing the adapter, the tournament item and the clicked view. Action
 * 0 calls onInviteClick and any other action calls onLeaderboardClick.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.TournamentStoryAdapter;
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem;

public final class TournamentClickListener2
implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    /**
     * Both calls in onClick are made on this holder, with the adapter passed to them as an
     * argument.
     */
    public final TournamentStoryAdapter.TournamentStoryViewHolder subHandler;
    public final TournamentStoryAdapter handler;
    public final TournamentsResponseItem item;

    public TournamentClickListener2(TournamentStoryAdapter.TournamentStoryViewHolder tournamentStoryViewHolder, TournamentStoryAdapter tournamentStoryAdapter, TournamentsResponseItem tournamentsResponseItem, int action) {
        this.action = action;
        this.subHandler = tournamentStoryViewHolder;
        this.handler = tournamentStoryAdapter;
        this.item = tournamentsResponseItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                this.subHandler.onLeaderboardClick(this.handler, this.item, view);
                return;
            }
            // Action 0 ends the switch here and reaches onInviteClick; any other value returns
            // after onLeaderboardClick.
            case 0: 
        }
        this.subHandler.onInviteClick(this.handler, this.item, view);
    }
}
