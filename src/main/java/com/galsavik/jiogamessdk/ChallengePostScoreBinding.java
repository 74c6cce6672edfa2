/*
 * Inflates the post-score challenge screen layout and resolves its child views into one immutable
 * holder, failing fast when a required view is absent. The static inflate method builds it: it
 * inflates the layout detached from the parent, looks up each child by ID in a fixed order, and
 * either calls the constructor with the found views or throws naming the first missing ID. Some
 * lookups are optional and may leave their fields null, while the rest must be present. getRoot
 * and getRootLayout both hand back the inflated root so callers can attach it to a parent.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot; every field
 * is public and final, set once by the constructor.
 */
public final class ChallengePostScoreBinding implements ViewBinding {
    /**
     * Root of the inflated layout; inflate casts the inflated view to ConstraintLayout, so the
     * layout's top element must be one.
     */
    public final ConstraintLayout rootLayout;
    /**
     * May be null: inflate looks this view up without checking for it, so callers must null-check
     * before use.
     */
    public final View blurredView;
    public final Button playAgainButton;
    public final Button rewardButton;
    public final Button shareButton;

    public final ConstraintLayout headerCard;
    public final CardView scoreCard;

    public final ConstraintLayout contentLayout;
    public final ImageView closeImage;
    /**
     * May be null, like blurredView: inflate does not require the coupon image.
     */
    public final ImageView couponImage;
    /**
     * May be null; inflate does not require the crown image to exist.
     */
    public final ImageView crownImage;
    public final ImageView coinTypeImage;
    public final ImageView headerImage;
    public final LinearLayout wonTournamentLayout;
    public final LottieAnimationView tournamentHeadAnimation;

    public final FrameLayout nativeAdContainer;
    public final ProgressBar progressBar;
    public final RecyclerView moreChallengeList;
    public final TextView bestScoreText;
    public final TextView targetScoreText;
    public final TextView couponDescriptionText;

    public final TextView couponHeaderText;
    /**
     * May be null; inflate takes this lookup without a check and without updating the tracked ID.
     */
    public final TextView wonOrGetHeaderText;
    public final TextView youWonText;

    public final TextView yourScoreText;


    /**
     * Stores each view reference as given, without checks; inflate is what guarantees the required
     * ones are non-null. Many parameters share a type, so a swapped argument would compile
     * silently and bind the wrong view.
     */
    public ChallengePostScoreBinding(
            ConstraintLayout rootLayout,
            View blurredView,
            Button playAgainButton,
            Button rewardButton,
            Button shareButton,
            ConstraintLayout headerCard,
            CardView scoreCard,
            ConstraintLayout contentLayout,
            ImageView closeImage,
            ImageView couponImage,
            ImageView crownImage,
            ImageView coinTypeImage,
            ImageView headerImage,
            LinearLayout wonTournamentLayout,
            LottieAnimationView tournamentHeadAnimation,
            FrameLayout nativeAdContainer,
            ProgressBar progressBar,
            RecyclerView moreChallengeList,
            TextView bestScoreText,
            TextView targetScoreText,
            TextView couponDescriptionText,
            TextView couponHeaderText,
            TextView wonOrGetHeaderText,
            TextView youWonText,
            TextView yourScoreText

            ) {
        this.rootLayout = rootLayout;
        this.blurredView = blurredView;
        this.playAgainButton = playAgainButton;
        this.rewardButton = rewardButton;
        this.shareButton = shareButton;
        this.headerCard = headerCard;
        this.scoreCard = scoreCard;
        this.contentLayout = contentLayout;
        this.closeImage = closeImage;
        this.couponImage = couponImage;
        this.crownImage = crownImage;
        this.coinTypeImage = coinTypeImage;
        this.headerImage = headerImage;
        this.wonTournamentLayout = wonTournamentLayout;
        this.tournamentHeadAnimation = tournamentHeadAnimation;
        this.nativeAdContainer = nativeAdContainer;
        this.progressBar = progressBar;
        this.moreChallengeList = moreChallengeList;
        this.bestScoreText = bestScoreText;
        this.targetScoreText = targetScoreText;
        this.couponDescriptionText = couponDescriptionText;
        this.couponHeaderText = couponHeaderText;
        this.wonOrGetHeaderText = wonOrGetHeaderText;
        this.youWonText = youWonText;
        this.yourScoreText = yourScoreText;
    }

    /**
     * Typed accessor for the same root returned by getRoot, so callers needing ConstraintLayout
     * methods avoid a cast.
     */
    public final ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates the layout and binds its views. parent supplies layout parameters only and the
     * result is not attached to it, so the caller adds getRoot() to a container. Throws
     * NullPointerException for the first required view that is missing, and ClassCastException if
     * a view with a known ID has an unexpected type.
     */
    public static ChallengePostScoreBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the returned view is the layout root itself rather than
        // parent, which the later cast to ConstraintLayout depends on.
        View root = inflater.inflate(R.layout.fragment_challenge_post_score_updated, parent, false);

        // findChildViewById searches the root's descendants; a missing view yields null here and
        // is stored as such rather than failing.
        View blurredView = ViewBindings.findChildViewById(root, R.id.blurredView);
        // id always holds the ID of the view currently being required, so when a check fails
        // control falls out of the nesting with id naming that view.
        int id = R.id.buttonPlayAgain;
        // Each required lookup is followed by a null check that nests the next step; the order of
        // these checks decides which missing view gets reported when several are absent.
        Button playAgainButton = (Button) ViewBindings.findChildViewById(root, id);
        if (playAgainButton != null) {
            id = R.id.button_reward;
            Button rewardButton = (Button) ViewBindings.findChildViewById(root, id);
            if (rewardButton != null) {
                id = R.id.button_share;
                Button shareButton = (Button) ViewBindings.findChildViewById(root, id);
                if (shareButton != null) {
                    id = R.id.cardView5;
                    CardView cardView5 = (CardView) ViewBindings.findChildViewById(root, id);
                    if (cardView5 != null) {
                        id = R.id.cardView6;
                        ConstraintLayout cardView6 = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                        if (cardView6 != null) {
                            id = R.id.cardViewHeader;
                            ConstraintLayout headerCard = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                            if (headerCard != null) {
                                id = R.id.cardViewScore;
                                CardView scoreCard = (CardView) ViewBindings.findChildViewById(root, id);
                                if (scoreCard != null) {
                                    // The two side layouts are fetched without checks and without
                                    // touching id, so their absence never triggers the exception.
                                    ConstraintLayout constraintLayoutLeftSide = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.constraintLayoutLeftSide);
                                    // The root cast happens only after the earlier required views
                                    // were found; a root of another type throws ClassCastException
                                    // here.
                                    ConstraintLayout rootLayout = (ConstraintLayout) root;
                                    ConstraintLayout constraintLayoutRightSide = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.constraintLayoutRightSide);
                                    id = R.id.imageView_close_portrait;
                                    ImageView closeImage = (ImageView) ViewBindings.findChildViewById(root, id);
                                    if (closeImage != null) {
                                        // Coin, coupon and crown image lookups are optional and
                                        // may return null; id is left pointing at the close image,
                                        // which has already passed its check.
                                        ImageView coinImage = (ImageView) ViewBindings.findChildViewById(root, R.id.imageViewCoin);
                                        ImageView couponImage = (ImageView) ViewBindings.findChildViewById(root, R.id.imageViewCoupon);
                                        ImageView crownImage = (ImageView) ViewBindings.findChildViewById(root, R.id.imageViewCrown);
                                        id = R.id.imageViewGroupCoinType;
                                        ImageView coinTypeImage = (ImageView) ViewBindings.findChildViewById(root, id);
                                        if (coinTypeImage != null) {
                                            id = R.id.imageViewHeader;
                                            ImageView headerImage = (ImageView) ViewBindings.findChildViewById(root, id);
                                            if (headerImage != null) {
                                                id = R.id.linearLayoutWonTheTournament;
                                                LinearLayout wonTournamentLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                                if (wonTournamentLayout != null) {
                                                    id = R.id.lottieTournamentHead;
                                                    LottieAnimationView tournamentHeadAnimation = (LottieAnimationView) ViewBindings.findChildViewById(root, id);
                                                    if (tournamentHeadAnimation != null) {
                                                        id = R.id.nativeAdContainer;
                                                        FrameLayout nativeAdContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
                                                        if (nativeAdContainer != null) {
                                                            id = R.id.nestedScrollViewParent;
                                                            NestedScrollView nestedScrollViewParent = (NestedScrollView) ViewBindings.findChildViewById(root, id);
                                                            if (nestedScrollViewParent != null) {
                                                                id = R.id.progress;
                                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
                                                                if (progressBar != null) {
                                                                    id = R.id.recyclerViewMoreChallengeList;
                                                                    RecyclerView moreChallengeList = (RecyclerView) ViewBindings.findChildViewById(root, id);
                                                                    if (moreChallengeList != null) {
                                                                        id = R.id.textViewBestScore;
                                                                        TextView bestScoreText = (TextView) ViewBindings.findChildViewById(root, id);
                                                                        if (bestScoreText != null) {
                                                                            id = R.id.textViewTargetScore;
                                                                            TextView targetScoreText = (TextView) ViewBindings.findChildViewById(root, id);
                                                                            if (targetScoreText != null) {
                                                                                id = R.id.textView_title;
                                                                                TextView textViewTitle = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                if (textViewTitle != null) {
                                                                                    id = R.id.textView_won_coupon_description;
                                                                                    TextView couponDescriptionText = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                    if (couponDescriptionText != null) {
                                                                                        id = R.id.textView_won_coupon_header;
                                                                                        TextView couponHeaderText = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                        if (couponHeaderText != null) {
                                                                                            // Optional lookup placed between required ones; id
                                                                                            // still names the coupon header here, but that view
                                                                                            // has already passed its check.
                                                                                            TextView wonOrGetHeaderText = (TextView) ViewBindings.findChildViewById(root, R.id.textView_won_or_get_header);
                                                                                            id = R.id.textViewYouWon;
                                                                                            TextView youWonText = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                            if (youWonText != null) {
                                                                                                id = R.id.textViewYourScore;
                                                                                                TextView yourScoreText = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                                if (yourScoreText != null) {
                                                                                                    // Reached only when every required view is non-null;
                                                                                                    // the optional views are passed through as found,
                                                                                                    // possibly null.
                                                                                                    return new ChallengePostScoreBinding(rootLayout, blurredView, playAgainButton, rewardButton, shareButton, headerCard, scoreCard, rootLayout, closeImage, couponImage,
                                                                                                            crownImage, coinTypeImage, headerImage,
                                                                                                            wonTournamentLayout, tournamentHeadAnimation, nativeAdContainer, progressBar, moreChallengeList, bestScoreText, targetScoreText, couponDescriptionText,
                                                                                                            couponHeaderText, wonOrGetHeaderText, youWonText, yourScoreText);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if the layout lacks the share button, the play-again and reward checks pass, id
        // is set to R.id.button_share, its lookup returns null, and getResourceName turns that ID
        // into a qualified name of the form package:id/button_share for the message.
        String resourceName = root.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partially bound screen.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
