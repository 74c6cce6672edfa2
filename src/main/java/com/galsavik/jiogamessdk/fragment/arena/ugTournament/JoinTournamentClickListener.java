/*
 * Forwards clicks from the join-tournament bottom sheet to its static handlers. It chooses close,
 * paste or continue by an action code fixed when the sheet wires its views.
 */
package com.galsavik.jiogamessdk.fragment.arena.ugTournament;

import android.view.View;

public final class JoinTournamentClickListener implements View.OnClickListener {
    public final int action;
    public final JoinTournamentBSFragment fragment;

    public JoinTournamentClickListener(JoinTournamentBSFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        JoinTournamentBSFragment fragment = this.fragment;
        // 0 closes and 1 pastes; every other value, not only 2, continues.
        switch (i) {
            case 0:
                JoinTournamentBSFragment.handleCloseClick(fragment, view);
                return;
            case 1:
                JoinTournamentBSFragment.handlePasteClick(fragment, view);
                return;
            default:
                JoinTournamentBSFragment.handleContinueClick(fragment, view);
                return;
        }
    }
}
