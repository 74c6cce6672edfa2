package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the arena leaderboard after a play (fragment_leaderboard): the views its screen looks up, each under its own id.
 */
public final class FragmentLeaderboardBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView lbCardViewImagePortrait;
    public final ImageView imageViewClosePortrait;
    public final TextView layoutScoretextPortrait;
    public final TextView layoutGameNamePortrait;
    public final Button buttonPlayagain;
    public final RecyclerView recyclerViewFullLeaderboard;
    public final ProgressBar progress;
    public final TextView textViewCountDown;

    public FragmentLeaderboardBinding(LinearLayout rootView, ImageView lbCardViewImagePortrait, ImageView imageViewClosePortrait, TextView layoutScoretextPortrait, TextView layoutGameNamePortrait, Button buttonPlayagain, RecyclerView recyclerViewFullLeaderboard, ProgressBar progress, TextView textViewCountDown) {
        this.rootView = rootView;
        this.lbCardViewImagePortrait = lbCardViewImagePortrait;
        this.imageViewClosePortrait = imageViewClosePortrait;
        this.layoutScoretextPortrait = layoutScoretextPortrait;
        this.layoutGameNamePortrait = layoutGameNamePortrait;
        this.buttonPlayagain = buttonPlayagain;
        this.recyclerViewFullLeaderboard = recyclerViewFullLeaderboard;
        this.progress = progress;
        this.textViewCountDown = textViewCountDown;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentLeaderboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLeaderboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_leaderboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static FragmentLeaderboardBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.lbCardViewImagePortrait;
            ImageView lbCardViewImagePortrait = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (lbCardViewImagePortrait == null) {
                break missingId;
            }
            id = R.id.imageViewClosePortrait;
            ImageView imageViewClosePortrait = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewClosePortrait == null) {
                break missingId;
            }
            id = R.id.layoutScoretextPortrait;
            TextView layoutScoretextPortrait = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (layoutScoretextPortrait == null) {
                break missingId;
            }
            id = R.id.layoutGameNamePortrait;
            TextView layoutGameNamePortrait = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (layoutGameNamePortrait == null) {
                break missingId;
            }
            id = R.id.buttonPlayagain;
            Button buttonPlayagain = (Button) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (buttonPlayagain == null) {
                break missingId;
            }
            id = R.id.recyclerViewFullLeaderboard;
            RecyclerView recyclerViewFullLeaderboard = (RecyclerView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (recyclerViewFullLeaderboard == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = (ProgressBar) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (progress == null) {
                break missingId;
            }
            id = R.id.textViewCountDown;
            TextView textViewCountDown = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewCountDown == null) {
                break missingId;
            }
            return new FragmentLeaderboardBinding((LinearLayout) root, lbCardViewImagePortrait, imageViewClosePortrait, layoutScoretextPortrait, layoutGameNamePortrait, buttonPlayagain, recyclerViewFullLeaderboard, progress, textViewCountDown);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
