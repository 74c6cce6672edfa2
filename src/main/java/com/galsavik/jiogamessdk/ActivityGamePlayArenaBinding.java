package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of the arena game-play screen (web view with the launch animations) (activity_arena_game_play): the views its screen looks up, each under its own id.
 */
public final class ActivityGamePlayArenaBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ConstraintLayout constraintLayoutLottie;
    public final WebView webViewGamePlay;
    public final ImageView imageViewBack;
    public final TextView textViewLaunchingChallenge;
    public final TextView textViewLaunchingContest;
    public final LottieAnimationView lottieChallenge;
    public final LottieAnimationView lottieTournament;
    public final CardView cardViewChallenge;
    public final CardView cardViewTournament;
    public final ImageView imageViewChallengeICon;
    public final TextView textViewGameName;
    public final TextView textViewTarget;
    public final TextView textViewGet;
    public final TextView textViewReward2;
    public final ImageView imageViewRewardCoupon;
    public final ImageView imageViewRewardCrown;
    public final TextView textViewReward;
    public final LinearLayout linearLayoutPrizeBreakup;
    public final ConstraintLayout constraintLayoutAnimDeeplink;
    public final ConstraintLayout constraintLayoutAnim;
    public final LottieAnimationView lottieTournamentDeeplink;
    public final LottieAnimationView lottieChallengeDeeplink;

    public ActivityGamePlayArenaBinding(LinearLayout rootView, ConstraintLayout constraintLayoutLottie, WebView webViewGamePlay, ImageView imageViewBack, TextView textViewLaunchingChallenge, TextView textViewLaunchingContest, LottieAnimationView lottieChallenge, LottieAnimationView lottieTournament, CardView cardViewChallenge, CardView cardViewTournament, ImageView imageViewChallengeICon, TextView textViewGameName, TextView textViewTarget, TextView textViewGet, TextView textViewReward2, ImageView imageViewRewardCoupon, ImageView imageViewRewardCrown, TextView textViewReward, LinearLayout linearLayoutPrizeBreakup, ConstraintLayout constraintLayoutAnimDeeplink, ConstraintLayout constraintLayoutAnim, LottieAnimationView lottieTournamentDeeplink, LottieAnimationView lottieChallengeDeeplink) {
        this.rootView = rootView;
        this.constraintLayoutLottie = constraintLayoutLottie;
        this.webViewGamePlay = webViewGamePlay;
        this.imageViewBack = imageViewBack;
        this.textViewLaunchingChallenge = textViewLaunchingChallenge;
        this.textViewLaunchingContest = textViewLaunchingContest;
        this.lottieChallenge = lottieChallenge;
        this.lottieTournament = lottieTournament;
        this.cardViewChallenge = cardViewChallenge;
        this.cardViewTournament = cardViewTournament;
        this.imageViewChallengeICon = imageViewChallengeICon;
        this.textViewGameName = textViewGameName;
        this.textViewTarget = textViewTarget;
        this.textViewGet = textViewGet;
        this.textViewReward2 = textViewReward2;
        this.imageViewRewardCoupon = imageViewRewardCoupon;
        this.imageViewRewardCrown = imageViewRewardCrown;
        this.textViewReward = textViewReward;
        this.linearLayoutPrizeBreakup = linearLayoutPrizeBreakup;
        this.constraintLayoutAnimDeeplink = constraintLayoutAnimDeeplink;
        this.constraintLayoutAnim = constraintLayoutAnim;
        this.lottieTournamentDeeplink = lottieTournamentDeeplink;
        this.lottieChallengeDeeplink = lottieChallengeDeeplink;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGamePlayArenaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGamePlayArenaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_arena_game_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static ActivityGamePlayArenaBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.constraintLayoutLottie;
            ConstraintLayout constraintLayoutLottie = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintLayoutLottie == null) {
                break missingId;
            }
            id = R.id.webViewGamePlay;
            WebView webViewGamePlay = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (webViewGamePlay == null) {
                break missingId;
            }
            id = R.id.imageViewBack;
            ImageView imageViewBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewBack == null) {
                break missingId;
            }
            id = R.id.textViewLaunchingChallenge;
            TextView textViewLaunchingChallenge = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewLaunchingChallenge == null) {
                break missingId;
            }
            id = R.id.textViewLaunchingContest;
            TextView textViewLaunchingContest = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewLaunchingContest == null) {
                break missingId;
            }
            id = R.id.lottieChallenge;
            LottieAnimationView lottieChallenge = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (lottieChallenge == null) {
                break missingId;
            }
            id = R.id.lottieTournament;
            LottieAnimationView lottieTournament = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (lottieTournament == null) {
                break missingId;
            }
            id = R.id.cardViewChallenge;
            CardView cardViewChallenge = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cardViewChallenge == null) {
                break missingId;
            }
            id = R.id.cardViewTournament;
            CardView cardViewTournament = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cardViewTournament == null) {
                break missingId;
            }
            id = R.id.imageViewChallengeICon;
            ImageView imageViewChallengeICon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewChallengeICon == null) {
                break missingId;
            }
            id = R.id.textViewGameName;
            TextView textViewGameName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewGameName == null) {
                break missingId;
            }
            id = R.id.textViewTarget;
            TextView textViewTarget = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewTarget == null) {
                break missingId;
            }
            id = R.id.textViewGet;
            TextView textViewGet = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewGet == null) {
                break missingId;
            }
            id = R.id.textViewReward2;
            TextView textViewReward2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewReward2 == null) {
                break missingId;
            }
            id = R.id.imageViewRewardCoupon;
            ImageView imageViewRewardCoupon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewRewardCoupon == null) {
                break missingId;
            }
            id = R.id.imageViewRewardCrown;
            ImageView imageViewRewardCrown = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewRewardCrown == null) {
                break missingId;
            }
            id = R.id.textViewReward;
            TextView textViewReward = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewReward == null) {
                break missingId;
            }
            id = R.id.linearLayoutPrizeBreakup;
            LinearLayout linearLayoutPrizeBreakup = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutPrizeBreakup == null) {
                break missingId;
            }
            id = R.id.constraintLayoutAnimDeeplink;
            ConstraintLayout constraintLayoutAnimDeeplink = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintLayoutAnimDeeplink == null) {
                break missingId;
            }
            id = R.id.constraintLayoutAnim;
            ConstraintLayout constraintLayoutAnim = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintLayoutAnim == null) {
                break missingId;
            }
            id = R.id.lottieTournamentDeeplink;
            LottieAnimationView lottieTournamentDeeplink = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (lottieTournamentDeeplink == null) {
                break missingId;
            }
            id = R.id.lottieChallengeDeeplink;
            LottieAnimationView lottieChallengeDeeplink = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (lottieChallengeDeeplink == null) {
                break missingId;
            }
            return new ActivityGamePlayArenaBinding((LinearLayout) root, constraintLayoutLottie, webViewGamePlay, imageViewBack, textViewLaunchingChallenge, textViewLaunchingContest, lottieChallenge, lottieTournament, cardViewChallenge, cardViewTournament, imageViewChallengeICon, textViewGameName, textViewTarget, textViewGet, textViewReward2, imageViewRewardCoupon, imageViewRewardCrown, textViewReward, linearLayoutPrizeBreakup, constraintLayoutAnimDeeplink, constraintLayoutAnim, lottieTournamentDeeplink, lottieChallengeDeeplink);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
