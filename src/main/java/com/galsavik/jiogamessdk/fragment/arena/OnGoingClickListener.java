/*
 * Routes taps on the ongoing-challenge screen to OnGoingFragment's static handlers by action code:
 * 0 leaderboard, 1 back, any other code info.
 */
package com.galsavik.jiogamessdk.fragment.arena;

import android.view.View;

public final class OnGoingClickListener implements View.OnClickListener {
    /**
     * Unlike OnGoingActivityClickListener, no Activity is passed; these handlers take only the
     * fragment and the tapped view.
     */
    public final OnGoingFragment onGoingFragment;
    public final int action;

    public OnGoingClickListener(OnGoingFragment onGoingFragment, int action) {
        this.onGoingFragment = onGoingFragment;
        this.action = action;
    }

    @Override
    public void onClick(View it) {
        switch (action) {
            case 0:
                OnGoingFragment.onLeaderboardClick(onGoingFragment, it);
                break;
            case 1:
                OnGoingFragment.onBackClick(onGoingFragment, it);
                break;
            default:
                OnGoingFragment.onInfoClick(onGoingFragment, it);
                break;
        }
    }
}
