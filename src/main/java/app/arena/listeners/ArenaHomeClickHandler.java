/*
 * One click listener serves two ArenaHomeActivity buttons; the mode fixed at construction picks
 * which static handler gets the activity and the clicked view.
 */
package app.arena.listeners;

import android.view.View;

import com.galsavik.jiogamessdk.activity.arena.ArenaHomeActivity;

public final class ArenaHomeClickHandler implements View.OnClickListener {
    public final int mode;
    public final ArenaHomeActivity activity;

    public ArenaHomeClickHandler(ArenaHomeActivity arenaHomeActivity, int i) {
        this.mode = i;
        this.activity = arenaHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ArenaHomeActivity.onBackClick(this.activity, view);
                return;
            // Every mode other than 0 lands here, including negatives and values of 2 and up.
            default:
                ArenaHomeActivity.onCrownClick(this.activity, view);
                return;
        }
    }
}
