/*
 * Forwards a click to one of four UGTCreateTournamentActivity handlers, picked by the id fixed at
 * construction, so one listener class serves several views.
 */
package app.tournament.listeners;

import android.view.View;

import com.galsavik.jiogamessdk.activity.arena.ugTournament.UGTCreateTournamentActivity;

public final class CreateTournamentClickListener implements View.OnClickListener {
    public final int mTargetID;
    public final UGTCreateTournamentActivity mActivity;

    public CreateTournamentClickListener(UGTCreateTournamentActivity activity, int targetId) {
        this.mTargetID = targetId;
        this.mActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int targetId = this.mTargetID;
        UGTCreateTournamentActivity activity = this.mActivity;
        // 0 is back, 1 is game select and 2 is create tournament; any other id, such as 3 or -1,
        // opens the prize breakup.
        switch (targetId) {
            case 0:
                activity.onBackClick(view);
                return;
            case 1:
                activity.onGameSelectClick(view);
                return;
            case 2:
                activity.onCreateTournamentClick(view);
                return;
            default:
                activity.onPrizeBreakupClick(view);
                return;
        }
    }
}
