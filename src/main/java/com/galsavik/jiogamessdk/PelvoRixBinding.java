package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of the crowns screen (pelvo_rix): the views the screen and its streak handler look up, each under its own id.
 */
public final class PelvoRixBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbarPelvoRix;
    public final LinearLayout linearLayoutVideoButton;
    public final TextView textViewTransaction;
    public final LinearLayout linearLayoutTapToRedeem;
    public final AppBarLayout appbarMain;
    public final View earnedCoinsTile;
    public final ImageView imageViewVideoRewards;
    public final ImageView imageViewVideoCrown;
    public final ImageButton imageButtonRewardCoin;
    public final ProgressBar progressbarPlay;
    public final ImageView imageViewPlay;
    public final View fab1;
    public final View fab2;
    public final View fab3;
    public final View fab4;
    public final View fab5;
    public final View fab6;
    public final View fab7;
    public final View fab8;
    public final View fab9;
    public final View fab10;
    public final View fab11;
    public final View fab12;
    public final View fab13;
    public final View fab14;
    public final View fab111;
    public final View fab22;
    public final View fab33;
    public final View fab44;
    public final View fab55;
    public final View fab66;
    public final View fab77;
    public final View fab88;
    public final View fab99;
    public final View fab1010;
    public final View fab1111;
    public final View fab1212;
    public final View fab1313;
    public final View fab1414;
    public final TextView textViewWatchCount;
    public final ConstraintLayout constraintLayoutVideo;
    public final TextView textViewCrown;
    public final TextView textViewCrownBig;
    public final LinearLayout streakLayout;
    public final ProgressBar streakLoader;
    public final LinearLayout streakContent;
    public final RecyclerView streakList;
    public final ImageView bonusImage;
    public final TextView bonusTitle;
    public final TextView bonusHeadline;
    public final TextView bonusSubtitle;
    public final TextView bonusFooter;
    public final Button claimButton;
    public final TextView claimedView;
    /** The maximum video reward's text (MaxRewardHandler writes it); null when the layout has none. */
    public TextView maxValue;

    public PelvoRixBinding(LinearLayout rootView, MaterialToolbar toolbarPelvoRix, LinearLayout linearLayoutVideoButton, TextView textViewTransaction, LinearLayout linearLayoutTapToRedeem, AppBarLayout appbarMain, View earnedCoinsTile, ImageView imageViewVideoRewards, ImageView imageViewVideoCrown, ImageButton imageButtonRewardCoin, ProgressBar progressbarPlay, ImageView imageViewPlay, View fab1, View fab2, View fab3, View fab4, View fab5, View fab6, View fab7, View fab8, View fab9, View fab10, View fab11, View fab12, View fab13, View fab14, View fab111, View fab22, View fab33, View fab44, View fab55, View fab66, View fab77, View fab88, View fab99, View fab1010, View fab1111, View fab1212, View fab1313, View fab1414, TextView textViewWatchCount, ConstraintLayout constraintLayoutVideo, TextView textViewCrown, TextView textViewCrownBig, LinearLayout streakLayout, ProgressBar streakLoader, LinearLayout streakContent, RecyclerView streakList, ImageView bonusImage, TextView bonusTitle, TextView bonusHeadline, TextView bonusSubtitle, TextView bonusFooter, Button claimButton, TextView claimedView) {
        this.rootView = rootView;
        this.toolbarPelvoRix = toolbarPelvoRix;
        this.linearLayoutVideoButton = linearLayoutVideoButton;
        this.textViewTransaction = textViewTransaction;
        this.linearLayoutTapToRedeem = linearLayoutTapToRedeem;
        this.appbarMain = appbarMain;
        this.earnedCoinsTile = earnedCoinsTile;
        this.imageViewVideoRewards = imageViewVideoRewards;
        this.imageViewVideoCrown = imageViewVideoCrown;
        this.imageButtonRewardCoin = imageButtonRewardCoin;
        this.progressbarPlay = progressbarPlay;
        this.imageViewPlay = imageViewPlay;
        this.fab1 = fab1;
        this.fab2 = fab2;
        this.fab3 = fab3;
        this.fab4 = fab4;
        this.fab5 = fab5;
        this.fab6 = fab6;
        this.fab7 = fab7;
        this.fab8 = fab8;
        this.fab9 = fab9;
        this.fab10 = fab10;
        this.fab11 = fab11;
        this.fab12 = fab12;
        this.fab13 = fab13;
        this.fab14 = fab14;
        this.fab111 = fab111;
        this.fab22 = fab22;
        this.fab33 = fab33;
        this.fab44 = fab44;
        this.fab55 = fab55;
        this.fab66 = fab66;
        this.fab77 = fab77;
        this.fab88 = fab88;
        this.fab99 = fab99;
        this.fab1010 = fab1010;
        this.fab1111 = fab1111;
        this.fab1212 = fab1212;
        this.fab1313 = fab1313;
        this.fab1414 = fab1414;
        this.textViewWatchCount = textViewWatchCount;
        this.constraintLayoutVideo = constraintLayoutVideo;
        this.textViewCrown = textViewCrown;
        this.textViewCrownBig = textViewCrownBig;
        this.streakLayout = streakLayout;
        this.streakLoader = streakLoader;
        this.streakContent = streakContent;
        this.streakList = streakList;
        this.bonusImage = bonusImage;
        this.bonusTitle = bonusTitle;
        this.bonusHeadline = bonusHeadline;
        this.bonusSubtitle = bonusSubtitle;
        this.bonusFooter = bonusFooter;
        this.claimButton = claimButton;
        this.claimedView = claimedView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PelvoRixBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PelvoRixBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pelvo_rix, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static PelvoRixBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.toolbarPelvoRix;
            MaterialToolbar toolbarPelvoRix = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (toolbarPelvoRix == null) {
                break missingId;
            }
            id = R.id.linearLayoutVideoButton;
            LinearLayout linearLayoutVideoButton = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutVideoButton == null) {
                break missingId;
            }
            id = R.id.textViewTransaction;
            TextView textViewTransaction = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewTransaction == null) {
                break missingId;
            }
            id = R.id.linearLayoutTapToRedeem;
            LinearLayout linearLayoutTapToRedeem = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutTapToRedeem == null) {
                break missingId;
            }
            id = R.id.appbarMain;
            AppBarLayout appbarMain = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (appbarMain == null) {
                break missingId;
            }
            id = R.id.earnedCoinsTile;
            View earnedCoinsTile = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (earnedCoinsTile == null) {
                break missingId;
            }
            id = R.id.imageViewVideoRewards;
            ImageView imageViewVideoRewards = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewVideoRewards == null) {
                break missingId;
            }
            id = R.id.imageViewVideoCrown;
            ImageView imageViewVideoCrown = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewVideoCrown == null) {
                break missingId;
            }
            id = R.id.imageButtonRewardCoin;
            ImageButton imageButtonRewardCoin = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageButtonRewardCoin == null) {
                break missingId;
            }
            id = R.id.progressbarPlay;
            ProgressBar progressbarPlay = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (progressbarPlay == null) {
                break missingId;
            }
            id = R.id.imageViewPlay;
            ImageView imageViewPlay = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewPlay == null) {
                break missingId;
            }
            id = R.id.fab1;
            View fab1 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab1 == null) {
                break missingId;
            }
            id = R.id.fab2;
            View fab2 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab2 == null) {
                break missingId;
            }
            id = R.id.fab3;
            View fab3 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab3 == null) {
                break missingId;
            }
            id = R.id.fab4;
            View fab4 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab4 == null) {
                break missingId;
            }
            id = R.id.fab5;
            View fab5 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab5 == null) {
                break missingId;
            }
            id = R.id.fab6;
            View fab6 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab6 == null) {
                break missingId;
            }
            id = R.id.fab7;
            View fab7 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab7 == null) {
                break missingId;
            }
            id = R.id.fab8;
            View fab8 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab8 == null) {
                break missingId;
            }
            id = R.id.fab9;
            View fab9 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab9 == null) {
                break missingId;
            }
            id = R.id.fab10;
            View fab10 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab10 == null) {
                break missingId;
            }
            id = R.id.fab11;
            View fab11 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab11 == null) {
                break missingId;
            }
            id = R.id.fab12;
            View fab12 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab12 == null) {
                break missingId;
            }
            id = R.id.fab13;
            View fab13 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab13 == null) {
                break missingId;
            }
            id = R.id.fab14;
            View fab14 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab14 == null) {
                break missingId;
            }
            id = R.id.fab111;
            View fab111 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab111 == null) {
                break missingId;
            }
            id = R.id.fab22;
            View fab22 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab22 == null) {
                break missingId;
            }
            id = R.id.fab33;
            View fab33 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab33 == null) {
                break missingId;
            }
            id = R.id.fab44;
            View fab44 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab44 == null) {
                break missingId;
            }
            id = R.id.fab55;
            View fab55 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab55 == null) {
                break missingId;
            }
            id = R.id.fab66;
            View fab66 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab66 == null) {
                break missingId;
            }
            id = R.id.fab77;
            View fab77 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab77 == null) {
                break missingId;
            }
            id = R.id.fab88;
            View fab88 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab88 == null) {
                break missingId;
            }
            id = R.id.fab99;
            View fab99 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab99 == null) {
                break missingId;
            }
            id = R.id.fab1010;
            View fab1010 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab1010 == null) {
                break missingId;
            }
            id = R.id.fab1111;
            View fab1111 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab1111 == null) {
                break missingId;
            }
            id = R.id.fab1212;
            View fab1212 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab1212 == null) {
                break missingId;
            }
            id = R.id.fab1313;
            View fab1313 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab1313 == null) {
                break missingId;
            }
            id = R.id.fab1414;
            View fab1414 = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (fab1414 == null) {
                break missingId;
            }
            id = R.id.textViewWatchCount;
            TextView textViewWatchCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewWatchCount == null) {
                break missingId;
            }
            id = R.id.constraintLayoutVideo;
            ConstraintLayout constraintLayoutVideo = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintLayoutVideo == null) {
                break missingId;
            }
            id = R.id.textViewCrown;
            TextView textViewCrown = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewCrown == null) {
                break missingId;
            }
            id = R.id.textViewCrownBig;
            TextView textViewCrownBig = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewCrownBig == null) {
                break missingId;
            }
            id = R.id.streakLayout;
            LinearLayout streakLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (streakLayout == null) {
                break missingId;
            }
            id = R.id.streakLoader;
            ProgressBar streakLoader = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (streakLoader == null) {
                break missingId;
            }
            id = R.id.streakContent;
            LinearLayout streakContent = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (streakContent == null) {
                break missingId;
            }
            id = R.id.streakList;
            RecyclerView streakList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (streakList == null) {
                break missingId;
            }
            id = R.id.bonusImage;
            ImageView bonusImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (bonusImage == null) {
                break missingId;
            }
            id = R.id.bonusTitle;
            TextView bonusTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (bonusTitle == null) {
                break missingId;
            }
            id = R.id.bonusHeadline;
            TextView bonusHeadline = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (bonusHeadline == null) {
                break missingId;
            }
            id = R.id.bonusSubtitle;
            TextView bonusSubtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (bonusSubtitle == null) {
                break missingId;
            }
            id = R.id.bonusFooter;
            TextView bonusFooter = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (bonusFooter == null) {
                break missingId;
            }
            id = R.id.claimButton;
            Button claimButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (claimButton == null) {
                break missingId;
            }
            id = R.id.claimedView;
            TextView claimedView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (claimedView == null) {
                break missingId;
            }
            PelvoRixBinding binding = new PelvoRixBinding((LinearLayout) root, toolbarPelvoRix, linearLayoutVideoButton, textViewTransaction, linearLayoutTapToRedeem, appbarMain, earnedCoinsTile, imageViewVideoRewards, imageViewVideoCrown, imageButtonRewardCoin, progressbarPlay, imageViewPlay, fab1, fab2, fab3, fab4, fab5, fab6, fab7, fab8, fab9, fab10, fab11, fab12, fab13, fab14, fab111, fab22, fab33, fab44, fab55, fab66, fab77, fab88, fab99, fab1010, fab1111, fab1212, fab1313, fab1414, textViewWatchCount, constraintLayoutVideo, textViewCrown, textViewCrownBig, streakLayout, streakLoader, streakContent, streakList, bonusImage, bonusTitle, bonusHeadline, bonusSubtitle, bonusFooter, claimButton, claimedView);
            binding.maxValue = root.findViewById(R.id.maxValue);
            return binding;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
