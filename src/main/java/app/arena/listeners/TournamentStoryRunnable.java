/*
 * Runnable that lets a TournamentStoryActivity queue one of three static story actions as a task,
 * picked by mode: 0 pauses progress, 1 resumes it, and any other value runs the hold timer.
 */
package app.arena.listeners;

import com.galsavik.jiogamessdk.activity.arena.TournamentStoryActivity;

public final class TournamentStoryRunnable implements Runnable {
    public final int mode;
    public final TournamentStoryActivity activity;

    public TournamentStoryRunnable(TournamentStoryActivity tournamentStoryActivity, int i) {
        this.mode = i;
        this.activity = tournamentStoryActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                TournamentStoryActivity.pauseStoryProgress(this.activity);
                return;
            case 1:
                TournamentStoryActivity.resumeStoryProgress(this.activity);
                return;
            // Covers 2 and every other unlisted mode, including negatives.
            default:
                TournamentStoryActivity.runHoldTimer(this.activity);
                return;
        }
    }
}
