/*
 * Lets one listener class drive two FullLeaderboardActivity actions, handing the activity and the
 * clicked view to a static method picked by mode.
 */
package app.arena.listeners;

import android.view.View;

import com.galsavik.jiogamessdk.activity.arena.FullLeaderboardActivity;

public final class FullLeaderboardClickHandler implements View.OnClickListener {
    public final int mode;
    public final FullLeaderboardActivity activity;

    public FullLeaderboardClickHandler(FullLeaderboardActivity fullLeaderboardActivity, int i) {
        this.mode = i;
        this.activity = fullLeaderboardActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FullLeaderboardActivity.onNavigationClick(this.activity, view);
                return;
            // Any mode other than 0 shows the prize tooltip, so a caller passing 1 or any other
            // number gets this branch.
            default:
                FullLeaderboardActivity.showPrizeTooltip(this.activity, view);
                return;
        }
    }
}
