package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of the game details screen (activity_game_details_new): the views its screen looks up, each under its own id.
 */
public final class ActivityGameDetailsNewBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbarGameDetails;
    public final ImageView imageviewSearch;
    public final NestedScrollView scrollViewHolder;
    public final ShimmerFrameLayout shimmerGameDetails;
    public final ImageView imageViewGameBanner;
    public final TextView textViewGameNames;
    public final TextView textViewUa;
    public final CardView cardViewUa;
    public final TextView textViewGameType;
    public final TextView textViewPlayerType;
    public final Button buttonPlay;
    public final TextView textViewShortDescription;
    public final TextView textViewDeveloper;
    public final LinearLayout linearLayoutMyList;
    public final LinearLayout linearLayoutMyFavList;
    public final LinearLayout linearLayoutShare;
    public final CardView cardViewMoreInfo;
    public final LinearLayout linearLayoutScreenshot;
    public final RecyclerView recyclerViewScreenshot;
    public final ConstraintLayout constraintLayoutSimilarGames;
    public final RecyclerView recyclerViewSimilarGames;
    public final CardView cardViewMyFavList;
    public final CardView cardViewMyList;
    public final ConstraintLayout constraintLayoutMoreGamesLikeThis;
    public final RecyclerView recyclerViewMoreGamesLikeThis;
    public final Button buttonShowFullLeaderboard;
    public final LinearLayout linearLayoutGameDetailsLeaderBoard;
    public final ConstraintLayout constraintLayoutFirstRank;
    public final ImageView imageViewRankOne;
    public final TextView textViewNameRankOne;
    public final TextView textViewScoreRankOne;
    public final ConstraintLayout constraintLayoutSecondRank;
    public final ImageView imageViewRankTwo;
    public final TextView textViewNameRankTwo;
    public final TextView textViewScoreRankTwo;
    public final ConstraintLayout constraintLayoutThirdRank;
    public final ImageView imageViewRankThree;
    public final TextView textViewNameRankThree;
    public final TextView textViewScoreRankThree;

    public ActivityGameDetailsNewBinding(LinearLayout rootView, MaterialToolbar toolbarGameDetails, ImageView imageviewSearch, NestedScrollView scrollViewHolder, ShimmerFrameLayout shimmerGameDetails, ImageView imageViewGameBanner, TextView textViewGameNames, TextView textViewUa, CardView cardViewUa, TextView textViewGameType, TextView textViewPlayerType, Button buttonPlay, TextView textViewShortDescription, TextView textViewDeveloper, LinearLayout linearLayoutMyList, LinearLayout linearLayoutMyFavList, LinearLayout linearLayoutShare, CardView cardViewMoreInfo, LinearLayout linearLayoutScreenshot, RecyclerView recyclerViewScreenshot, ConstraintLayout constraintLayoutSimilarGames, RecyclerView recyclerViewSimilarGames, CardView cardViewMyFavList, CardView cardViewMyList, ConstraintLayout constraintLayoutMoreGamesLikeThis, RecyclerView recyclerViewMoreGamesLikeThis, Button buttonShowFullLeaderboard, LinearLayout linearLayoutGameDetailsLeaderBoard, ConstraintLayout constraintLayoutFirstRank, ImageView imageViewRankOne, TextView textViewNameRankOne, TextView textViewScoreRankOne, ConstraintLayout constraintLayoutSecondRank, ImageView imageViewRankTwo, TextView textViewNameRankTwo, TextView textViewScoreRankTwo, ConstraintLayout constraintLayoutThirdRank, ImageView imageViewRankThree, TextView textViewNameRankThree, TextView textViewScoreRankThree) {
        this.rootView = rootView;
        this.toolbarGameDetails = toolbarGameDetails;
        this.imageviewSearch = imageviewSearch;
        this.scrollViewHolder = scrollViewHolder;
        this.shimmerGameDetails = shimmerGameDetails;
        this.imageViewGameBanner = imageViewGameBanner;
        this.textViewGameNames = textViewGameNames;
        this.textViewUa = textViewUa;
        this.cardViewUa = cardViewUa;
        this.textViewGameType = textViewGameType;
        this.textViewPlayerType = textViewPlayerType;
        this.buttonPlay = buttonPlay;
        this.textViewShortDescription = textViewShortDescription;
        this.textViewDeveloper = textViewDeveloper;
        this.linearLayoutMyList = linearLayoutMyList;
        this.linearLayoutMyFavList = linearLayoutMyFavList;
        this.linearLayoutShare = linearLayoutShare;
        this.cardViewMoreInfo = cardViewMoreInfo;
        this.linearLayoutScreenshot = linearLayoutScreenshot;
        this.recyclerViewScreenshot = recyclerViewScreenshot;
        this.constraintLayoutSimilarGames = constraintLayoutSimilarGames;
        this.recyclerViewSimilarGames = recyclerViewSimilarGames;
        this.cardViewMyFavList = cardViewMyFavList;
        this.cardViewMyList = cardViewMyList;
        this.constraintLayoutMoreGamesLikeThis = constraintLayoutMoreGamesLikeThis;
        this.recyclerViewMoreGamesLikeThis = recyclerViewMoreGamesLikeThis;
        this.buttonShowFullLeaderboard = buttonShowFullLeaderboard;
        this.linearLayoutGameDetailsLeaderBoard = linearLayoutGameDetailsLeaderBoard;
        this.constraintLayoutFirstRank = constraintLayoutFirstRank;
        this.imageViewRankOne = imageViewRankOne;
        this.textViewNameRankOne = textViewNameRankOne;
        this.textViewScoreRankOne = textViewScoreRankOne;
        this.constraintLayoutSecondRank = constraintLayoutSecondRank;
        this.imageViewRankTwo = imageViewRankTwo;
        this.textViewNameRankTwo = textViewNameRankTwo;
        this.textViewScoreRankTwo = textViewScoreRankTwo;
        this.constraintLayoutThirdRank = constraintLayoutThirdRank;
        this.imageViewRankThree = imageViewRankThree;
        this.textViewNameRankThree = textViewNameRankThree;
        this.textViewScoreRankThree = textViewScoreRankThree;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGameDetailsNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGameDetailsNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_game_details_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static ActivityGameDetailsNewBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.toolbarGameDetails;
            MaterialToolbar toolbarGameDetails = (MaterialToolbar) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (toolbarGameDetails == null) {
                break missingId;
            }
            id = R.id.imageviewSearch;
            ImageView imageviewSearch = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageviewSearch == null) {
                break missingId;
            }
            id = R.id.scrollViewHolder;
            NestedScrollView scrollViewHolder = (NestedScrollView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (scrollViewHolder == null) {
                break missingId;
            }
            id = R.id.shimmerGameDetails;
            ShimmerFrameLayout shimmerGameDetails = (ShimmerFrameLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (shimmerGameDetails == null) {
                break missingId;
            }
            id = R.id.imageViewGameBanner;
            ImageView imageViewGameBanner = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewGameBanner == null) {
                break missingId;
            }
            id = R.id.textViewGameNames;
            TextView textViewGameNames = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewGameNames == null) {
                break missingId;
            }
            id = R.id.textViewUa;
            TextView textViewUa = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewUa == null) {
                break missingId;
            }
            id = R.id.cardViewUa;
            CardView cardViewUa = (CardView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (cardViewUa == null) {
                break missingId;
            }
            id = R.id.textViewGameType;
            TextView textViewGameType = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewGameType == null) {
                break missingId;
            }
            id = R.id.textViewPlayerType;
            TextView textViewPlayerType = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewPlayerType == null) {
                break missingId;
            }
            id = R.id.buttonPlay;
            Button buttonPlay = (Button) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (buttonPlay == null) {
                break missingId;
            }
            id = R.id.textViewShortDescription;
            TextView textViewShortDescription = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewShortDescription == null) {
                break missingId;
            }
            id = R.id.textViewDeveloper;
            TextView textViewDeveloper = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewDeveloper == null) {
                break missingId;
            }
            id = R.id.linearLayoutMyList;
            LinearLayout linearLayoutMyList = (LinearLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (linearLayoutMyList == null) {
                break missingId;
            }
            id = R.id.linearLayoutMyFavList;
            LinearLayout linearLayoutMyFavList = (LinearLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (linearLayoutMyFavList == null) {
                break missingId;
            }
            id = R.id.linearLayoutShare;
            LinearLayout linearLayoutShare = (LinearLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (linearLayoutShare == null) {
                break missingId;
            }
            id = R.id.cardViewMoreInfo;
            CardView cardViewMoreInfo = (CardView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (cardViewMoreInfo == null) {
                break missingId;
            }
            id = R.id.linearLayoutScreenshot;
            LinearLayout linearLayoutScreenshot = (LinearLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (linearLayoutScreenshot == null) {
                break missingId;
            }
            id = R.id.recyclerViewScreenshot;
            RecyclerView recyclerViewScreenshot = (RecyclerView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (recyclerViewScreenshot == null) {
                break missingId;
            }
            id = R.id.constraintLayoutSimilarGames;
            ConstraintLayout constraintLayoutSimilarGames = (ConstraintLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (constraintLayoutSimilarGames == null) {
                break missingId;
            }
            id = R.id.recyclerViewSimilarGames;
            RecyclerView recyclerViewSimilarGames = (RecyclerView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (recyclerViewSimilarGames == null) {
                break missingId;
            }
            id = R.id.cardViewMyFavList;
            CardView cardViewMyFavList = (CardView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (cardViewMyFavList == null) {
                break missingId;
            }
            id = R.id.cardViewMyList;
            CardView cardViewMyList = (CardView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (cardViewMyList == null) {
                break missingId;
            }
            id = R.id.constraintLayoutMoreGamesLikeThis;
            ConstraintLayout constraintLayoutMoreGamesLikeThis = (ConstraintLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (constraintLayoutMoreGamesLikeThis == null) {
                break missingId;
            }
            id = R.id.recyclerViewMoreGamesLikeThis;
            RecyclerView recyclerViewMoreGamesLikeThis = (RecyclerView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (recyclerViewMoreGamesLikeThis == null) {
                break missingId;
            }
            id = R.id.buttonShowFullLeaderboard;
            Button buttonShowFullLeaderboard = (Button) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (buttonShowFullLeaderboard == null) {
                break missingId;
            }
            id = R.id.linearLayoutGameDetailsLeaderBoard;
            LinearLayout linearLayoutGameDetailsLeaderBoard = (LinearLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (linearLayoutGameDetailsLeaderBoard == null) {
                break missingId;
            }
            id = R.id.constraintLayoutFirstRank;
            ConstraintLayout constraintLayoutFirstRank = (ConstraintLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (constraintLayoutFirstRank == null) {
                break missingId;
            }
            id = R.id.imageViewRankOne;
            ImageView imageViewRankOne = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewRankOne == null) {
                break missingId;
            }
            id = R.id.textViewNameRankOne;
            TextView textViewNameRankOne = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewNameRankOne == null) {
                break missingId;
            }
            id = R.id.textViewScoreRankOne;
            TextView textViewScoreRankOne = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewScoreRankOne == null) {
                break missingId;
            }
            id = R.id.constraintLayoutSecondRank;
            ConstraintLayout constraintLayoutSecondRank = (ConstraintLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (constraintLayoutSecondRank == null) {
                break missingId;
            }
            id = R.id.imageViewRankTwo;
            ImageView imageViewRankTwo = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewRankTwo == null) {
                break missingId;
            }
            id = R.id.textViewNameRankTwo;
            TextView textViewNameRankTwo = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewNameRankTwo == null) {
                break missingId;
            }
            id = R.id.textViewScoreRankTwo;
            TextView textViewScoreRankTwo = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewScoreRankTwo == null) {
                break missingId;
            }
            id = R.id.constraintLayoutThirdRank;
            ConstraintLayout constraintLayoutThirdRank = (ConstraintLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (constraintLayoutThirdRank == null) {
                break missingId;
            }
            id = R.id.imageViewRankThree;
            ImageView imageViewRankThree = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewRankThree == null) {
                break missingId;
            }
            id = R.id.textViewNameRankThree;
            TextView textViewNameRankThree = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewNameRankThree == null) {
                break missingId;
            }
            id = R.id.textViewScoreRankThree;
            TextView textViewScoreRankThree = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewScoreRankThree == null) {
                break missingId;
            }
            return new ActivityGameDetailsNewBinding((LinearLayout) root, toolbarGameDetails, imageviewSearch, scrollViewHolder, shimmerGameDetails, imageViewGameBanner, textViewGameNames, textViewUa, cardViewUa, textViewGameType, textViewPlayerType, buttonPlay, textViewShortDescription, textViewDeveloper, linearLayoutMyList, linearLayoutMyFavList, linearLayoutShare, cardViewMoreInfo, linearLayoutScreenshot, recyclerViewScreenshot, constraintLayoutSimilarGames, recyclerViewSimilarGames, cardViewMyFavList, cardViewMyList, constraintLayoutMoreGamesLikeThis, recyclerViewMoreGamesLikeThis, buttonShowFullLeaderboard, linearLayoutGameDetailsLeaderBoard, constraintLayoutFirstRank, imageViewRankOne, textViewNameRankOne, textViewScoreRankOne, constraintLayoutSecondRank, imageViewRankTwo, textViewNameRankTwo, textViewScoreRankTwo, constraintLayoutThirdRank, imageViewRankThree, textViewNameRankThree, textViewScoreRankThree);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
