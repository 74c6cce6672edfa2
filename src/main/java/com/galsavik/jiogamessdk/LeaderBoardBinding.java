package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of the leaderboard screen (activity_leader_board): toolbar in a collapsing app bar, the top three players and the compact rank tile.
 */
public final class LeaderBoardBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout leaderboardAppbarMain;
    public final MaterialToolbar toolbarLeaderBoard;
    public final LinearLayout leaderboardRankToolTile;
    public final ImageView ivRankOneAvatar;
    public final ImageView ivRankOneAvatarTool;
    public final TextView tvUsernameOne;
    public final TextView tvScoreOne;
    public final ImageView ivRankTwoAvatar;
    public final ImageView ivRankTwoAvatarTool;
    public final TextView tvUsernameTwo;
    public final TextView tvScoreTwo;
    public final ImageView ivRankThreeAvatar;
    public final ImageView ivRankThreeAvatarTool;
    public final TextView tvUsernameThree;
    public final TextView tvScoreThree;

    public LeaderBoardBinding(CoordinatorLayout rootView, AppBarLayout leaderboardAppbarMain, MaterialToolbar toolbarLeaderBoard, LinearLayout leaderboardRankToolTile, ImageView ivRankOneAvatar, ImageView ivRankOneAvatarTool, TextView tvUsernameOne, TextView tvScoreOne, ImageView ivRankTwoAvatar, ImageView ivRankTwoAvatarTool, TextView tvUsernameTwo, TextView tvScoreTwo, ImageView ivRankThreeAvatar, ImageView ivRankThreeAvatarTool, TextView tvUsernameThree, TextView tvScoreThree) {
        this.rootView = rootView;
        this.leaderboardAppbarMain = leaderboardAppbarMain;
        this.toolbarLeaderBoard = toolbarLeaderBoard;
        this.leaderboardRankToolTile = leaderboardRankToolTile;
        this.ivRankOneAvatar = ivRankOneAvatar;
        this.ivRankOneAvatarTool = ivRankOneAvatarTool;
        this.tvUsernameOne = tvUsernameOne;
        this.tvScoreOne = tvScoreOne;
        this.ivRankTwoAvatar = ivRankTwoAvatar;
        this.ivRankTwoAvatarTool = ivRankTwoAvatarTool;
        this.tvUsernameTwo = tvUsernameTwo;
        this.tvScoreTwo = tvScoreTwo;
        this.ivRankThreeAvatar = ivRankThreeAvatar;
        this.ivRankThreeAvatarTool = ivRankThreeAvatarTool;
        this.tvUsernameThree = tvUsernameThree;
        this.tvScoreThree = tvScoreThree;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static LeaderBoardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LeaderBoardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_leader_board, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static LeaderBoardBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.leaderboardAppbarMain;
            AppBarLayout leaderboardAppbarMain = (AppBarLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (leaderboardAppbarMain == null) {
                break missingId;
            }
            id = R.id.toolbarLeaderBoard;
            MaterialToolbar toolbarLeaderBoard = (MaterialToolbar) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (toolbarLeaderBoard == null) {
                break missingId;
            }
            id = R.id.leaderboardRankToolTile;
            LinearLayout leaderboardRankToolTile = (LinearLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (leaderboardRankToolTile == null) {
                break missingId;
            }
            id = R.id.ivRankOneAvatar;
            ImageView ivRankOneAvatar = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (ivRankOneAvatar == null) {
                break missingId;
            }
            id = R.id.ivRankOneAvatarTool;
            ImageView ivRankOneAvatarTool = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (ivRankOneAvatarTool == null) {
                break missingId;
            }
            id = R.id.tvUsernameOne;
            TextView tvUsernameOne = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (tvUsernameOne == null) {
                break missingId;
            }
            id = R.id.tvScoreOne;
            TextView tvScoreOne = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (tvScoreOne == null) {
                break missingId;
            }
            id = R.id.ivRankTwoAvatar;
            ImageView ivRankTwoAvatar = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (ivRankTwoAvatar == null) {
                break missingId;
            }
            id = R.id.ivRankTwoAvatarTool;
            ImageView ivRankTwoAvatarTool = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (ivRankTwoAvatarTool == null) {
                break missingId;
            }
            id = R.id.tvUsernameTwo;
            TextView tvUsernameTwo = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (tvUsernameTwo == null) {
                break missingId;
            }
            id = R.id.tvScoreTwo;
            TextView tvScoreTwo = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (tvScoreTwo == null) {
                break missingId;
            }
            id = R.id.ivRankThreeAvatar;
            ImageView ivRankThreeAvatar = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (ivRankThreeAvatar == null) {
                break missingId;
            }
            id = R.id.ivRankThreeAvatarTool;
            ImageView ivRankThreeAvatarTool = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (ivRankThreeAvatarTool == null) {
                break missingId;
            }
            id = R.id.tvUsernameThree;
            TextView tvUsernameThree = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (tvUsernameThree == null) {
                break missingId;
            }
            id = R.id.tvScoreThree;
            TextView tvScoreThree = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (tvScoreThree == null) {
                break missingId;
            }
            return new LeaderBoardBinding((CoordinatorLayout) root, leaderboardAppbarMain, toolbarLeaderBoard, leaderboardRankToolTile, ivRankOneAvatar, ivRankOneAvatarTool, tvUsernameOne, tvScoreOne, ivRankTwoAvatar, ivRankTwoAvatarTool, tvUsernameTwo, tvScoreTwo, ivRankThreeAvatar, ivRankThreeAvatarTool, tvUsernameThree, tvScoreThree);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
