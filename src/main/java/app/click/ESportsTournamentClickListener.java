/*
 * Handles a click on an eSports tournament list entry by calling one of four static tracking
 * methods on TournamentListAdapter.TournamentViewHolder. Each method gets the same arguments: the
 * AnalyticsTracker, the context, the position index, the tournament item, a label string and the
 * clicked view. The action code set at construction picks the method: 0 gives trackSeriesClick, 1
 * gives trackSeriesClickAlt, 2 gives trackTournamentClick, and any other value gives
 * trackTournamentClickAlt.
 */
package app.click;

import android.content.Context;
import android.view.View;

import com.galsavik.jiogamessdk.AnalyticsTracker;
import com.galsavik.jiogamessdk.TournamentListAdapter;
import com.galsavik.jiogamessdk.model.eSports.TournamentESportsResponseItem;

public final class ESportsTournamentClickListener
implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final AnalyticsTracker handler;
    public final Context context;
    public final int index;
    public final TournamentESportsResponseItem item;
    public final String label;

    /**
     * Stores every argument as given without any check, so the index and label reach the tracking
     * method unchanged.
     */
    public ESportsTournamentClickListener(AnalyticsTracker appTracker, Context context, int index, TournamentESportsResponseItem tournamentESportsResponseItem, String label, int action) {
        this.action = action;
        this.handler = appTracker;
        this.context = context;
        this.index = index;
        this.item = tournamentESportsResponseItem;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                TournamentListAdapter.TournamentViewHolder.trackTournamentClickAlt(this.handler, this.context, this.index, this.item, this.label, view);
                return;
            }
            case 2: {
                TournamentListAdapter.TournamentViewHolder.trackTournamentClick(this.handler, this.context, this.index, this.item, this.label, view);
                return;
            }
            case 1: {
                TournamentListAdapter.TournamentViewHolder.trackSeriesClickAlt(this.handler, this.context, this.index, this.item, this.label, view);
                return;
            }
            // Only action 0 falls out of the switch to the call below; action 3, for example,
            // lands in default.
            case 0: 
        }
        TournamentListAdapter.TournamentViewHolder.trackSeriesClick(this.handler, this.context, this.index, this.item, this.label, view);
    }
}
