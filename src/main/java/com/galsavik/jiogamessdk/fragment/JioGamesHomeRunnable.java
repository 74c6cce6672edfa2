/*
 * Runs one of two deferred hide steps on the home fragment, picked by the action code. Code 0
 * hides the loading animations and the empty-state view, and code 1 stops and hides the secondary
 * shimmer.
 */
package com.galsavik.jiogamessdk.fragment;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class JioGamesHomeRunnable implements Runnable {
    public final JioGamesHomeFragment homeFragment;
    public final int action;

    public JioGamesHomeRunnable(JioGamesHomeFragment homeFragment, int action) {
        this.homeFragment = homeFragment;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                homeFragment.getBinding().miniLottieHome.setVisibility(View.GONE);
                homeFragment.getBinding().lottieSecondary.setVisibility(View.GONE);
                homeFragment.getBinding().viewEmpty.setVisibility(View.GONE);
                break;
            case 1:
                // The shimmer is stopped before it is hidden, so its animation does not keep
                // running on a view that is gone.
                homeFragment.getBinding().shimmerSecondary.stopShimmer();
                homeFragment.getBinding().shimmerSecondary.setVisibility(View.GONE);
                break;
            default:
                // Other actions (the home's load, refresh and show steps) have no creator in the
                // tree: JioGamesHomeFragment runs them itself.
                break;
        }
    }
}
