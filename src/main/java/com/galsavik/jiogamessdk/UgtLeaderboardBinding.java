package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the leaderboard of a hosted tournament (fragment_ugt_leaderboard), built by UGTLeaderboardFragment from the views it looks up.
 */
public final class UgtLeaderboardBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout linearLayoutLotte;
    public final LinearLayout linearLayoutSelf;
    public final ProgressBar progressbarLeaderboard;
    public final RecyclerView recyclerViewLeaderboard;
    public final TextView textViewSelfName;
    public final TextView textViewSelfRank;
    public final TextView textViewSelfScore;

    public UgtLeaderboardBinding(LinearLayout rootView, LinearLayout linearLayoutLotte, LinearLayout linearLayoutSelf, ProgressBar progressbarLeaderboard, RecyclerView recyclerViewLeaderboard, TextView textViewSelfName, TextView textViewSelfRank, TextView textViewSelfScore) {
        this.rootView = rootView;
        this.linearLayoutLotte = linearLayoutLotte;
        this.linearLayoutSelf = linearLayoutSelf;
        this.progressbarLeaderboard = progressbarLeaderboard;
        this.recyclerViewLeaderboard = recyclerViewLeaderboard;
        this.textViewSelfName = textViewSelfName;
        this.textViewSelfRank = textViewSelfRank;
        this.textViewSelfScore = textViewSelfScore;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
