/*
 * Two-button click listener for TournamentStoryActivity: mode 0 sends the activity and view to the
 * static retry handler, and every other mode sends them to the close handler.
 */
package app.arena.listeners;

import android.view.View;

import com.galsavik.jiogamessdk.activity.arena.TournamentStoryActivity;

public final class TournamentStoryClickHandler implements View.OnClickListener {
    /**
     * Set once in the constructor and final, so one instance always performs the same action.
     */
    public final int mode;
    public final TournamentStoryActivity activity;

    public TournamentStoryClickHandler(TournamentStoryActivity tournamentStoryActivity, int i) {
        this.mode = i;
        this.activity = tournamentStoryActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                TournamentStoryActivity.onRetryClicked(this.activity, view);
                return;
            default:
                TournamentStoryActivity.onCloseClicked(this.activity, view);
                return;
        }
    }
}
