package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of a tournament's full leaderboard: toolbar, game name and subheading, countdown with its progress bar, the ranked list and the player's own row.
 */
public final class ActivityFullLeaderboardBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbarCategoryList;
    public final ImageView lbCardviewImagePortrait;
    public final TextView layoutGameNamePortrait;
    public final TextView textViewSubhedaingLeaderboard;
    public final TextView textViewCountDown;
    public final ProgressBar progressbarLeaderboard;
    public final RecyclerView recyclerViewLbPortrait;
    public final ProgressBar progressbarLeaderboardMore;
    public final LinearLayout linearLayoutSelf;
    public final TextView textViewSelfRank;
    public final TextView textViewSelfName;
    public final TextView textViewSelfScore;
    public final LinearLayout linearLayoutSelfCrown;
    public final TextView textViewItemSelfCrown;
    public final LinearLayout linearLayoutSelfCoupon;
    public final ImageView imageViewSelfInfo;

    public ActivityFullLeaderboardBinding(LinearLayout rootView, MaterialToolbar toolbarCategoryList, ImageView lbCardviewImagePortrait, TextView layoutGameNamePortrait, TextView textViewSubhedaingLeaderboard, TextView textViewCountDown, ProgressBar progressbarLeaderboard, RecyclerView recyclerViewLbPortrait, ProgressBar progressbarLeaderboardMore, LinearLayout linearLayoutSelf, TextView textViewSelfRank, TextView textViewSelfName, TextView textViewSelfScore, LinearLayout linearLayoutSelfCrown, TextView textViewItemSelfCrown, LinearLayout linearLayoutSelfCoupon, ImageView imageViewSelfInfo) {
        this.rootView = rootView;
        this.toolbarCategoryList = toolbarCategoryList;
        this.lbCardviewImagePortrait = lbCardviewImagePortrait;
        this.layoutGameNamePortrait = layoutGameNamePortrait;
        this.textViewSubhedaingLeaderboard = textViewSubhedaingLeaderboard;
        this.textViewCountDown = textViewCountDown;
        this.progressbarLeaderboard = progressbarLeaderboard;
        this.recyclerViewLbPortrait = recyclerViewLbPortrait;
        this.progressbarLeaderboardMore = progressbarLeaderboardMore;
        this.linearLayoutSelf = linearLayoutSelf;
        this.textViewSelfRank = textViewSelfRank;
        this.textViewSelfName = textViewSelfName;
        this.textViewSelfScore = textViewSelfScore;
        this.linearLayoutSelfCrown = linearLayoutSelfCrown;
        this.textViewItemSelfCrown = textViewItemSelfCrown;
        this.linearLayoutSelfCoupon = linearLayoutSelfCoupon;
        this.imageViewSelfInfo = imageViewSelfInfo;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityFullLeaderboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFullLeaderboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_full_leaderboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static ActivityFullLeaderboardBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.toolbarCategoryList;
            MaterialToolbar toolbarCategoryList = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (toolbarCategoryList == null) {
                break missingId;
            }
            id = R.id.lbCardviewImagePortrait;
            ImageView lbCardviewImagePortrait = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (lbCardviewImagePortrait == null) {
                break missingId;
            }
            id = R.id.layoutGameNamePortrait;
            TextView layoutGameNamePortrait = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (layoutGameNamePortrait == null) {
                break missingId;
            }
            id = R.id.textViewSubhedaingLeaderboard;
            TextView textViewSubhedaingLeaderboard = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewSubhedaingLeaderboard == null) {
                break missingId;
            }
            id = R.id.textViewCountDown;
            TextView textViewCountDown = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewCountDown == null) {
                break missingId;
            }
            id = R.id.progressbarLeaderboard;
            ProgressBar progressbarLeaderboard = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (progressbarLeaderboard == null) {
                break missingId;
            }
            id = R.id.recyclerViewLbPortrait;
            RecyclerView recyclerViewLbPortrait = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (recyclerViewLbPortrait == null) {
                break missingId;
            }
            id = R.id.progressbarLeaderboardMore;
            ProgressBar progressbarLeaderboardMore = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (progressbarLeaderboardMore == null) {
                break missingId;
            }
            id = R.id.linearLayoutSelf;
            LinearLayout linearLayoutSelf = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutSelf == null) {
                break missingId;
            }
            id = R.id.textViewSelfRank;
            TextView textViewSelfRank = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewSelfRank == null) {
                break missingId;
            }
            id = R.id.textViewSelfName;
            TextView textViewSelfName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewSelfName == null) {
                break missingId;
            }
            id = R.id.textViewSelfScore;
            TextView textViewSelfScore = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewSelfScore == null) {
                break missingId;
            }
            id = R.id.linearLayoutSelfCrown;
            LinearLayout linearLayoutSelfCrown = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutSelfCrown == null) {
                break missingId;
            }
            id = R.id.textViewItemSelfCrown;
            TextView textViewItemSelfCrown = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewItemSelfCrown == null) {
                break missingId;
            }
            id = R.id.linearLayoutSelfCoupon;
            LinearLayout linearLayoutSelfCoupon = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutSelfCoupon == null) {
                break missingId;
            }
            id = R.id.imageViewSelfInfo;
            ImageView imageViewSelfInfo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewSelfInfo == null) {
                break missingId;
            }
            return new ActivityFullLeaderboardBinding((LinearLayout) root, toolbarCategoryList, lbCardviewImagePortrait, layoutGameNamePortrait, textViewSubhedaingLeaderboard, textViewCountDown, progressbarLeaderboard, recyclerViewLbPortrait, progressbarLeaderboardMore, linearLayoutSelf, textViewSelfRank, textViewSelfName, textViewSelfScore, linearLayoutSelfCrown, textViewItemSelfCrown, linearLayoutSelfCoupon, imageViewSelfInfo);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
