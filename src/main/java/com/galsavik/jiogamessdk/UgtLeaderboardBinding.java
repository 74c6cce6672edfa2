package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the leaderboard of a hosted tournament (ugt_leaderboard): the views its screen looks up, each under its own id.
 */
public final class UgtLeaderboardBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerViewLeaderboard;
    public final LinearLayout linearLayoutSelf;
    public final ProgressBar progressbarLeaderboard;
    public final LinearLayout linearLayoutLotte;
    public final TextView textViewSelfRank;
    public final TextView textViewSelfScore;
    public final TextView textViewSelfName;

    public UgtLeaderboardBinding(LinearLayout rootView, RecyclerView recyclerViewLeaderboard, LinearLayout linearLayoutSelf, ProgressBar progressbarLeaderboard, LinearLayout linearLayoutLotte, TextView textViewSelfRank, TextView textViewSelfScore, TextView textViewSelfName) {
        this.rootView = rootView;
        this.recyclerViewLeaderboard = recyclerViewLeaderboard;
        this.linearLayoutSelf = linearLayoutSelf;
        this.progressbarLeaderboard = progressbarLeaderboard;
        this.linearLayoutLotte = linearLayoutLotte;
        this.textViewSelfRank = textViewSelfRank;
        this.textViewSelfScore = textViewSelfScore;
        this.textViewSelfName = textViewSelfName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UgtLeaderboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UgtLeaderboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ugt_leaderboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static UgtLeaderboardBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.recyclerViewLeaderboard;
            RecyclerView recyclerViewLeaderboard = (RecyclerView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (recyclerViewLeaderboard == null) {
                break missingId;
            }
            id = R.id.linearLayoutSelf;
            LinearLayout linearLayoutSelf = (LinearLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (linearLayoutSelf == null) {
                break missingId;
            }
            id = R.id.progressbarLeaderboard;
            ProgressBar progressbarLeaderboard = (ProgressBar) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (progressbarLeaderboard == null) {
                break missingId;
            }
            id = R.id.linearLayoutLotte;
            LinearLayout linearLayoutLotte = (LinearLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (linearLayoutLotte == null) {
                break missingId;
            }
            id = R.id.textViewSelfRank;
            TextView textViewSelfRank = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewSelfRank == null) {
                break missingId;
            }
            id = R.id.textViewSelfScore;
            TextView textViewSelfScore = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewSelfScore == null) {
                break missingId;
            }
            id = R.id.textViewSelfName;
            TextView textViewSelfName = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewSelfName == null) {
                break missingId;
            }
            return new UgtLeaderboardBinding((LinearLayout) root, recyclerViewLeaderboard, linearLayoutSelf, progressbarLeaderboard, linearLayoutLotte, textViewSelfRank, textViewSelfScore, textViewSelfName);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
