/*
 * Forwards a click to one of two UGTDetailsActivity retry handlers chosen by the target id,
 * passing the activity id stored at construction.
 */
package app.tournament.listeners;

import android.view.View;

import com.galsavik.jiogamessdk.activity.arena.ugTournament.UGTDetailsActivity;

public final class TournamentJoinClickListener implements View.OnClickListener {
    public final int mTargetID;
    public final UGTDetailsActivity mActivity;
    public final String mActivityId;

    public TournamentJoinClickListener(UGTDetailsActivity activity, String activityId, int targetId) {
        this.mTargetID = targetId;
        this.mActivity = activity;
        this.mActivityId = activityId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int targetId = this.mTargetID;
        String activityId = this.mActivityId;
        UGTDetailsActivity activity = this.mActivity;
        // Id 0 retries loading, and any other id calls onRetryClick; both get the same stored id
        // and the clicked view.
        switch (targetId) {
            case 0:
                activity.onRetryLoadClick(activityId, view);
                return;
            default:
                activity.onRetryClick(activityId, view);
                return;
        }
    }
}
