/*
 * Forwards a click to one of two UGTDetailsActivity handlers, chosen by the id fixed at
 * construction.
 */
package app.tournament.listeners;

import android.view.View;

import com.galsavik.jiogamessdk.activity.arena.ugTournament.UGTDetailsActivity;

public final class TournamentDetailsClickListener implements View.OnClickListener {
    public final int mTargetID;
    public final UGTDetailsActivity mActivity;

    public TournamentDetailsClickListener(UGTDetailsActivity activity, int targetId) {
        this.mTargetID = targetId;
        this.mActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int targetId = this.mTargetID;
        UGTDetailsActivity activity = this.mActivity;
        // Only id 0 goes back; every other id, whatever its value, joins.
        switch (targetId) {
            case 0:
                activity.onBackClick(view);
                return;
            default:
                activity.onJoinClick(view);
                return;
        }
    }
}
