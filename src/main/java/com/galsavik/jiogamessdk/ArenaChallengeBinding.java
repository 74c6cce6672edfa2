package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of an arena challenge card (arena_challenge): the views its screen looks up, each under its own id.
 */
public final class ArenaChallengeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView statusText;
    public final View pendingView;
    public final CardView challengeCard;
    public final ImageView gameImage;
    public final TextView couponSponsorText;
    public final TextView couponDescriptionText;
    public final ImageView couponImage;
    public final TextView crownsText;

    public ArenaChallengeBinding(LinearLayout rootView, TextView statusText, View pendingView, CardView challengeCard, ImageView gameImage, TextView couponSponsorText, TextView couponDescriptionText, ImageView couponImage, TextView crownsText) {
        this.rootView = rootView;
        this.statusText = statusText;
        this.pendingView = pendingView;
        this.challengeCard = challengeCard;
        this.gameImage = gameImage;
        this.couponSponsorText = couponSponsorText;
        this.couponDescriptionText = couponDescriptionText;
        this.couponImage = couponImage;
        this.crownsText = crownsText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ArenaChallengeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArenaChallengeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.arena_challenge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static ArenaChallengeBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.statusText;
            TextView statusText = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.pendingView;
            View pendingView = (View) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (pendingView == null) {
                break missingId;
            }
            id = R.id.challengeCard;
            CardView challengeCard = (CardView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (challengeCard == null) {
                break missingId;
            }
            id = R.id.gameImage;
            ImageView gameImage = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (gameImage == null) {
                break missingId;
            }
            id = R.id.couponSponsorText;
            TextView couponSponsorText = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (couponSponsorText == null) {
                break missingId;
            }
            id = R.id.couponDescriptionText;
            TextView couponDescriptionText = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (couponDescriptionText == null) {
                break missingId;
            }
            id = R.id.couponImage;
            ImageView couponImage = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (couponImage == null) {
                break missingId;
            }
            id = R.id.crownsText;
            TextView crownsText = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (crownsText == null) {
                break missingId;
            }
            return new ArenaChallengeBinding((LinearLayout) root, statusText, pendingView, challengeCard, gameImage, couponSponsorText, couponDescriptionText, couponImage, crownsText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
