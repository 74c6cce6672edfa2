package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the arena leaderboard shown after a play (fragment_leaderboard), built by LeaderBoardArenaFragment from the views it looks up.
 */
public final class FragmentLeaderboardBinding implements ViewBinding {
    public final View rootView;
    public final Button buttonPlayagain;
    public final ImageView imageViewClosePortrait;
    public final TextView layoutGameNamePortrait;
    public final TextView layoutScoretextPortrait;
    public final ImageView lbCardViewImagePortrait;
    public final ProgressBar progress;
    public final RecyclerView recyclerViewFullLeaderboard;
    public final TextView textViewCountDown;

    public FragmentLeaderboardBinding(View rootView, Button buttonPlayagain, ImageView imageViewClosePortrait, TextView layoutGameNamePortrait, TextView layoutScoretextPortrait, ImageView lbCardViewImagePortrait, ProgressBar progress, RecyclerView recyclerViewFullLeaderboard, TextView textViewCountDown) {
        this.rootView = rootView;
        this.buttonPlayagain = buttonPlayagain;
        this.imageViewClosePortrait = imageViewClosePortrait;
        this.layoutGameNamePortrait = layoutGameNamePortrait;
        this.layoutScoretextPortrait = layoutScoretextPortrait;
        this.lbCardViewImagePortrait = lbCardViewImagePortrait;
        this.progress = progress;
        this.recyclerViewFullLeaderboard = recyclerViewFullLeaderboard;
        this.textViewCountDown = textViewCountDown;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
