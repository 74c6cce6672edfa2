package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding of the crown challenge view-all screen (activity_arena_challenge_view_all_c7), built by ArenaChallengeViewAllActivityC7 from the views it looks up; header is the root itself.
 */
public final class ArenaChallengeViewAllBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppBarLayout appBar;
    public final ConstraintLayout header;
    public final ImageView coinIcon;
    public final LinearLayout pelvoRix;
    public final RecyclerView recycler;
    public final ShimmerFrameLayout shimmer;
    public final TextView crownText;
    public final TextView targetScoreText;
    public final TextView subHeadingText;
    public final TextView timeText;
    public final Toolbar toolbarArenaChallenge;

    public ArenaChallengeViewAllBinding(ConstraintLayout rootView, AppBarLayout appBar, ConstraintLayout header, ImageView coinIcon, LinearLayout pelvoRix, RecyclerView recycler, ShimmerFrameLayout shimmer, TextView crownText, TextView targetScoreText, TextView subHeadingText, TextView timeText, Toolbar toolbarArenaChallenge) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.header = header;
        this.coinIcon = coinIcon;
        this.pelvoRix = pelvoRix;
        this.recycler = recycler;
        this.shimmer = shimmer;
        this.crownText = crownText;
        this.targetScoreText = targetScoreText;
        this.subHeadingText = subHeadingText;
        this.timeText = timeText;
        this.toolbarArenaChallenge = toolbarArenaChallenge;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
