/*
 * Forwards taps on the home screen to the home fragment's static handlers, with the action code
 * fixed at construction choosing which one: 0 search, 1 profile, 2 notifications, 3 retry.
 */
package com.galsavik.jiogamessdk.fragment;

import android.view.View;

public final class JioGamesHomeClickHandler implements View.OnClickListener {
    public final JioGamesHomeFragment homeFragment;
    public final int action;

    public JioGamesHomeClickHandler(JioGamesHomeFragment homeFragment, int action) {
        this.homeFragment = homeFragment;
        this.action = action;
    }

    @Override
    public void onClick(View it) {
        switch (action) {
            case 0:
                JioGamesHomeFragment.onSearchClick(homeFragment, it);
                break;
            case 1:
                JioGamesHomeFragment.onProfileClick(homeFragment, it);
                break;
            case 2:
                JioGamesHomeFragment.onNotificationClick(homeFragment, it);
                break;
            case 3:
                JioGamesHomeFragment.onRetryClick(homeFragment, it);
                break;
            // Any code other than 0 to 3 lands here, so an unknown code reaches the see-all
            // handler rather than doing nothing.
            default:
                JioGamesHomeFragment.onSeeAllClick(homeFragment, it);
                break;
        }
    }
}
