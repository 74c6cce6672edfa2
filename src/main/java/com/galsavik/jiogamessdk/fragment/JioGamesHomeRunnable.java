package com.galsavik.jiogamessdk.fragment;

import android.view.View;

import wa.b_2;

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
                b_2.j(homeFragment, "this$0");
                homeFragment.getBinding().overlayContainer.setVisibility(View.GONE);
                homeFragment.getBinding().overlayContent.setVisibility(View.GONE);
                homeFragment.getBinding().overlayBackground.setVisibility(View.GONE);
                break;
            case 1:
                homeFragment.getBinding().loadingView.c();
                homeFragment.getBinding().loadingView.setVisibility(View.GONE);
                break;
            case 2:
                JioGamesHomeFragment.loadHomeContent(homeFragment);
                break;
            case 3:
                JioGamesHomeFragment.refreshHomeContent(homeFragment);
                break;
            default:
                JioGamesHomeFragment.showHomeContent(homeFragment);
                break;
        }
    }
}
