package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of the coupon challenge view-all screen (activity_arena_challenge_view_all_c8): the views its screen looks up, each under its own id.
 */
public final class ActivityArenaChallengeViewAllC8Binding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbarArenaChallenge;
    public final TextView textViewCrownArenaChallenge;
    public final LinearLayout linearLayoutArenaChallenge;
    public final ImageButton imageButtonShare;
    public final ShimmerFrameLayout shimmerChallengeViewAll;
    public final RecyclerView recyclerViewViewTypeChallengeC8;
    public final ImageView imageViewCoupon;
    public final ImageView imageViewCrown;
    public final TextView textViewYouWon;
    public final ImageView imageViewChallengeIcon;
    public final TextView textViewTitle;
    public final TextView textViewSubTitle;
    public final TextView textViewTimer;

    public ActivityArenaChallengeViewAllC8Binding(LinearLayout rootView, MaterialToolbar toolbarArenaChallenge, TextView textViewCrownArenaChallenge, LinearLayout linearLayoutArenaChallenge, ImageButton imageButtonShare, ShimmerFrameLayout shimmerChallengeViewAll, RecyclerView recyclerViewViewTypeChallengeC8, ImageView imageViewCoupon, ImageView imageViewCrown, TextView textViewYouWon, ImageView imageViewChallengeIcon, TextView textViewTitle, TextView textViewSubTitle, TextView textViewTimer) {
        this.rootView = rootView;
        this.toolbarArenaChallenge = toolbarArenaChallenge;
        this.textViewCrownArenaChallenge = textViewCrownArenaChallenge;
        this.linearLayoutArenaChallenge = linearLayoutArenaChallenge;
        this.imageButtonShare = imageButtonShare;
        this.shimmerChallengeViewAll = shimmerChallengeViewAll;
        this.recyclerViewViewTypeChallengeC8 = recyclerViewViewTypeChallengeC8;
        this.imageViewCoupon = imageViewCoupon;
        this.imageViewCrown = imageViewCrown;
        this.textViewYouWon = textViewYouWon;
        this.imageViewChallengeIcon = imageViewChallengeIcon;
        this.textViewTitle = textViewTitle;
        this.textViewSubTitle = textViewSubTitle;
        this.textViewTimer = textViewTimer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityArenaChallengeViewAllC8Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityArenaChallengeViewAllC8Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_arena_challenge_view_all_c8, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static ActivityArenaChallengeViewAllC8Binding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.toolbarArenaChallenge;
            MaterialToolbar toolbarArenaChallenge = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (toolbarArenaChallenge == null) {
                break missingId;
            }
            id = R.id.textViewCrownArenaChallenge;
            TextView textViewCrownArenaChallenge = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewCrownArenaChallenge == null) {
                break missingId;
            }
            id = R.id.linearLayoutArenaChallenge;
            LinearLayout linearLayoutArenaChallenge = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutArenaChallenge == null) {
                break missingId;
            }
            id = R.id.imageButtonShare;
            ImageButton imageButtonShare = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageButtonShare == null) {
                break missingId;
            }
            id = R.id.shimmerChallengeViewAll;
            ShimmerFrameLayout shimmerChallengeViewAll = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (shimmerChallengeViewAll == null) {
                break missingId;
            }
            id = R.id.recyclerViewViewTypeChallengeC8;
            RecyclerView recyclerViewViewTypeChallengeC8 = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (recyclerViewViewTypeChallengeC8 == null) {
                break missingId;
            }
            id = R.id.imageViewCoupon;
            ImageView imageViewCoupon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewCoupon == null) {
                break missingId;
            }
            id = R.id.imageViewCrown;
            ImageView imageViewCrown = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewCrown == null) {
                break missingId;
            }
            id = R.id.textViewYouWon;
            TextView textViewYouWon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewYouWon == null) {
                break missingId;
            }
            id = R.id.imageViewChallengeIcon;
            ImageView imageViewChallengeIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewChallengeIcon == null) {
                break missingId;
            }
            id = R.id.textViewTitle;
            TextView textViewTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewTitle == null) {
                break missingId;
            }
            id = R.id.textViewSubTitle;
            TextView textViewSubTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewSubTitle == null) {
                break missingId;
            }
            id = R.id.textViewTimer;
            TextView textViewTimer = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewTimer == null) {
                break missingId;
            }
            return new ActivityArenaChallengeViewAllC8Binding((LinearLayout) root, toolbarArenaChallenge, textViewCrownArenaChallenge, linearLayoutArenaChallenge, imageButtonShare, shimmerChallengeViewAll, recyclerViewViewTypeChallengeC8, imageViewCoupon, imageViewCrown, textViewYouWon, imageViewChallengeIcon, textViewTitle, textViewSubTitle, textViewTimer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
