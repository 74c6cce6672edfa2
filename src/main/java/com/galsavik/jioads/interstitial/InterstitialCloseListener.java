/*
 * Handles a click with either the interstitial activity's consumeClick or
 * TournamentRowViewHolder's doNothing, chosen by an integer type.
 */
package com.galsavik.jioads.interstitial;

import android.view.View;

import com.galsavik.jiogamessdk.TournamentViewHolder;

public final class InterstitialCloseListener implements View.OnClickListener {
    /**
     * Zero selects consumeClick; every other value selects doNothing.
     */
    public final int type;

    public InterstitialCloseListener(int i) {
        this.type = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                InterstitialActivity.consumeClick(view);
                break;
            default:
                TournamentViewHolder.TournamentRowViewHolder.doNothing(view);
                break;
        }
    }
}
