package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.galsavik.jiogamessdk.utils.ProgressView;
import com.galsavik.jiogamessdk.utils.PullDismissLayout;

/**
 * View binding of the tournament stories screen (activity_arena_tournament_list): the stories pager in its pull layout, the stories progress, the loading and error views.
 */
public final class TournamentListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final PullDismissLayout pullDismissLayout;
    public final ViewPager2 viewPagerStory;
    public final ProgressView progressView;
    public final ImageView imageViewClose;
    public final ShimmerFrameLayout shimmerTournamentListings;
    public final ConstraintLayout constraintLayoutArenaError;
    public final TextView textViewErrorMsg;
    public final TextView buttonTryAgain;

    public TournamentListBinding(ConstraintLayout rootView, PullDismissLayout pullDismissLayout, ViewPager2 viewPagerStory, ProgressView progressView, ImageView imageViewClose, ShimmerFrameLayout shimmerTournamentListings, ConstraintLayout constraintLayoutArenaError, TextView textViewErrorMsg, TextView buttonTryAgain) {
        this.rootView = rootView;
        this.pullDismissLayout = pullDismissLayout;
        this.viewPagerStory = viewPagerStory;
        this.progressView = progressView;
        this.imageViewClose = imageViewClose;
        this.shimmerTournamentListings = shimmerTournamentListings;
        this.constraintLayoutArenaError = constraintLayoutArenaError;
        this.textViewErrorMsg = textViewErrorMsg;
        this.buttonTryAgain = buttonTryAgain;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TournamentListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TournamentListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_arena_tournament_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static TournamentListBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.pullDismissLayout;
            PullDismissLayout pullDismissLayout = (PullDismissLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (pullDismissLayout == null) {
                break missingId;
            }
            id = R.id.viewPagerStory;
            ViewPager2 viewPagerStory = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewPagerStory == null) {
                break missingId;
            }
            id = R.id.progressView;
            ProgressView progressView = (ProgressView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (progressView == null) {
                break missingId;
            }
            id = R.id.imageViewClose;
            ImageView imageViewClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewClose == null) {
                break missingId;
            }
            id = R.id.shimmerTournamentListings;
            ShimmerFrameLayout shimmerTournamentListings = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (shimmerTournamentListings == null) {
                break missingId;
            }
            id = R.id.constraintLayoutArenaError;
            ConstraintLayout constraintLayoutArenaError = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintLayoutArenaError == null) {
                break missingId;
            }
            id = R.id.textViewErrorMsg;
            TextView textViewErrorMsg = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewErrorMsg == null) {
                break missingId;
            }
            id = R.id.buttonTryAgain;
            TextView buttonTryAgain = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (buttonTryAgain == null) {
                break missingId;
            }
            return new TournamentListBinding((ConstraintLayout) root, pullDismissLayout, viewPagerStory, progressView, imageViewClose, shimmerTournamentListings, constraintLayoutArenaError, textViewErrorMsg, buttonTryAgain);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
