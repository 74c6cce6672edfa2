/*
 * Routes taps on the arena leaderboard screen to LeaderBoardArenaFragment's static handlers:
 * action code 0 goes back, and any other code shares.
 */
package com.galsavik.jiogamessdk.fragment.arena;

import android.view.View;

public final class LeaderBoardClickListener implements View.OnClickListener {
    public final LeaderBoardArenaFragment leaderBoardFragment;
    public final int action;

    public LeaderBoardClickListener(LeaderBoardArenaFragment leaderBoardFragment, int action) {
        this.leaderBoardFragment = leaderBoardFragment;
        this.action = action;
    }

    @Override
    public void onClick(View it) {
        switch (action) {
            case 0:
                LeaderBoardArenaFragment.onBackClick(leaderBoardFragment, it);
                break;
            // Share is the fallback, so any code but 0 reaches the share handler.
            default:
                LeaderBoardArenaFragment.onShareClick(leaderBoardFragment, it);
                break;
        }
    }
}
