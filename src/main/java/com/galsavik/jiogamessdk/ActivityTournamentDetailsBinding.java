package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of a user-hosted tournament's details screen: toolbar, loading shimmer, error panel with retry, join button, and the tabs with their pager.
 */
public final class ActivityTournamentDetailsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbarTournamentDetails;
    public final ShimmerFrameLayout shimmerOngoing;
    public final ConstraintLayout constraintLayoutArenaError;
    public final Button buttonTryAgain;
    public final TabLayout tabLayoutTournamentsDetails;
    public final ViewPager2 viewPagerTournamentsDetails;
    public final LinearLayout buttonJoin;
    public final ImageView buttonJoinCrownImage;
    public final TextView buttonJoinText;

    public ActivityTournamentDetailsBinding(LinearLayout rootView, MaterialToolbar toolbarTournamentDetails, ShimmerFrameLayout shimmerOngoing, ConstraintLayout constraintLayoutArenaError, Button buttonTryAgain, TabLayout tabLayoutTournamentsDetails, ViewPager2 viewPagerTournamentsDetails, LinearLayout buttonJoin, ImageView buttonJoinCrownImage, TextView buttonJoinText) {
        this.rootView = rootView;
        this.toolbarTournamentDetails = toolbarTournamentDetails;
        this.shimmerOngoing = shimmerOngoing;
        this.constraintLayoutArenaError = constraintLayoutArenaError;
        this.buttonTryAgain = buttonTryAgain;
        this.tabLayoutTournamentsDetails = tabLayoutTournamentsDetails;
        this.viewPagerTournamentsDetails = viewPagerTournamentsDetails;
        this.buttonJoin = buttonJoin;
        this.buttonJoinCrownImage = buttonJoinCrownImage;
        this.buttonJoinText = buttonJoinText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTournamentDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTournamentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_tournament_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static ActivityTournamentDetailsBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.toolbarTournamentDetails;
            MaterialToolbar toolbarTournamentDetails = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (toolbarTournamentDetails == null) {
                break missingId;
            }
            id = R.id.shimmerOngoing;
            ShimmerFrameLayout shimmerOngoing = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (shimmerOngoing == null) {
                break missingId;
            }
            id = R.id.constraintLayoutArenaError;
            ConstraintLayout constraintLayoutArenaError = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintLayoutArenaError == null) {
                break missingId;
            }
            id = R.id.buttonTryAgain;
            Button buttonTryAgain = (Button) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (buttonTryAgain == null) {
                break missingId;
            }
            id = R.id.tabLayoutTournamentsDetails;
            TabLayout tabLayoutTournamentsDetails = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tabLayoutTournamentsDetails == null) {
                break missingId;
            }
            id = R.id.viewPagerTournamentsDetails;
            ViewPager2 viewPagerTournamentsDetails = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewPagerTournamentsDetails == null) {
                break missingId;
            }
            id = R.id.buttonJoin;
            LinearLayout buttonJoin = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (buttonJoin == null) {
                break missingId;
            }
            id = R.id.buttonJoinCrownImage;
            ImageView buttonJoinCrownImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (buttonJoinCrownImage == null) {
                break missingId;
            }
            id = R.id.buttonJoinText;
            TextView buttonJoinText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (buttonJoinText == null) {
                break missingId;
            }
            return new ActivityTournamentDetailsBinding((LinearLayout) root, toolbarTournamentDetails, shimmerOngoing, constraintLayoutArenaError, buttonTryAgain, tabLayoutTournamentsDetails, viewPagerTournamentsDetails, buttonJoin, buttonJoinCrownImage, buttonJoinText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
