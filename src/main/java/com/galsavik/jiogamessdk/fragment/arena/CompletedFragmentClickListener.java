/*
 * Routes taps on the completed-challenge screen to CompletedFragment's static handlers by action
 * code: 0 leaderboard, 1 back, and any other code info.
 */
package com.galsavik.jiogamessdk.fragment.arena;

import android.view.View;

public final class CompletedFragmentClickListener implements View.OnClickListener {
    public final CompletedFragment completedFragment;
    public final int action;

    public CompletedFragmentClickListener(CompletedFragment completedFragment, int action) {
        this.completedFragment = completedFragment;
        this.action = action;
    }

    @Override
    public void onClick(View it) {
        switch (action) {
            case 0:
                CompletedFragment.onLeaderboardClick(completedFragment, it);
                break;
            case 1:
                CompletedFragment.onBackClick(completedFragment, it);
                break;
            // Info is the fallback, so a code outside 0 and 1 reaches the info handler rather than
            // being ignored.
            default:
                CompletedFragment.onInfoClick(completedFragment, it);
                break;
        }
    }
}
