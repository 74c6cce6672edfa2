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
            AppBarLayout leaderboardAppbarMain = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (leaderboardAppbarMain == null) {
                break missingId;
            }
            id = R.id.toolbarLeaderBoard;
            MaterialToolbar toolbarLeaderBoard = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (toolbarLeaderBoard == null) {
                break missingId;
            }
            id = R.id.leaderboardRankToolTile;
            LinearLayout leaderboardRankToolTile = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (leaderboardRankToolTile == null) {
                break missingId;
            }
            id = R.id.ivRankOneAvatar;
            ImageView ivRankOneAvatar = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (ivRankOneAvatar == null) {
                break missingId;
            }
            id = R.id.ivRankOneAvatarTool;
            ImageView ivRankOneAvatarTool = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (ivRankOneAvatarTool == null) {
                break missingId;
            }
            id = R.id.tvUsernameOne;
            TextView tvUsernameOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvUsernameOne == null) {
                break missingId;
            }
            id = R.id.tvScoreOne;
            TextView tvScoreOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvScoreOne == null) {
                break missingId;
            }
            id = R.id.ivRankTwoAvatar;
            ImageView ivRankTwoAvatar = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (ivRankTwoAvatar == null) {
                break missingId;
            }
            id = R.id.ivRankTwoAvatarTool;
            ImageView ivRankTwoAvatarTool = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (ivRankTwoAvatarTool == null) {
                break missingId;
            }
            id = R.id.tvUsernameTwo;
            TextView tvUsernameTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvUsernameTwo == null) {
                break missingId;
            }
            id = R.id.tvScoreTwo;
            TextView tvScoreTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvScoreTwo == null) {
                break missingId;
            }
            id = R.id.ivRankThreeAvatar;
            ImageView ivRankThreeAvatar = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (ivRankThreeAvatar == null) {
                break missingId;
            }
            id = R.id.ivRankThreeAvatarTool;
            ImageView ivRankThreeAvatarTool = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (ivRankThreeAvatarTool == null) {
                break missingId;
            }
            id = R.id.tvUsernameThree;
            TextView tvUsernameThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvUsernameThree == null) {
                break missingId;
            }
            id = R.id.tvScoreThree;
            TextView tvScoreThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvScoreThree == null) {
                break missingId;
            }
            return new LeaderBoardBinding((CoordinatorLayout) root, leaderboardAppbarMain, toolbarLeaderBoard, leaderboardRankToolTile, ivRankOneAvatar, ivRankOneAvatarTool, tvUsernameOne, tvScoreOne, ivRankTwoAvatar, ivRankTwoAvatarTool, tvUsernameTwo, tvScoreTwo, ivRankThreeAvatar, ivRankThreeAvatarTool, tvUsernameThree, tvScoreThree);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
