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
            MaterialToolbar toolbarGameDetails = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (toolbarGameDetails == null) {
                break missingId;
            }
            id = R.id.imageviewSearch;
            ImageView imageviewSearch = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageviewSearch == null) {
                break missingId;
            }
            id = R.id.scrollViewHolder;
            NestedScrollView scrollViewHolder = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (scrollViewHolder == null) {
                break missingId;
            }
            id = R.id.shimmerGameDetails;
            ShimmerFrameLayout shimmerGameDetails = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (shimmerGameDetails == null) {
                break missingId;
            }
            id = R.id.imageViewGameBanner;
            ImageView imageViewGameBanner = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewGameBanner == null) {
                break missingId;
            }
            id = R.id.textViewGameNames;
            TextView textViewGameNames = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewGameNames == null) {
                break missingId;
            }
            id = R.id.textViewUa;
            TextView textViewUa = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewUa == null) {
                break missingId;
            }
            id = R.id.cardViewUa;
            CardView cardViewUa = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cardViewUa == null) {
                break missingId;
            }
            id = R.id.textViewGameType;
            TextView textViewGameType = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewGameType == null) {
                break missingId;
            }
            id = R.id.textViewPlayerType;
            TextView textViewPlayerType = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewPlayerType == null) {
                break missingId;
            }
            id = R.id.buttonPlay;
            Button buttonPlay = (Button) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (buttonPlay == null) {
                break missingId;
            }
            id = R.id.textViewShortDescription;
            TextView textViewShortDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewShortDescription == null) {
                break missingId;
            }
            id = R.id.textViewDeveloper;
            TextView textViewDeveloper = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewDeveloper == null) {
                break missingId;
            }
            id = R.id.linearLayoutMyList;
            LinearLayout linearLayoutMyList = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutMyList == null) {
                break missingId;
            }
            id = R.id.linearLayoutMyFavList;
            LinearLayout linearLayoutMyFavList = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutMyFavList == null) {
                break missingId;
            }
            id = R.id.linearLayoutShare;
            LinearLayout linearLayoutShare = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutShare == null) {
                break missingId;
            }
            id = R.id.cardViewMoreInfo;
            CardView cardViewMoreInfo = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cardViewMoreInfo == null) {
                break missingId;
            }
            id = R.id.linearLayoutScreenshot;
            LinearLayout linearLayoutScreenshot = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutScreenshot == null) {
                break missingId;
            }
            id = R.id.recyclerViewScreenshot;
            RecyclerView recyclerViewScreenshot = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (recyclerViewScreenshot == null) {
                break missingId;
            }
            id = R.id.constraintLayoutSimilarGames;
            ConstraintLayout constraintLayoutSimilarGames = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintLayoutSimilarGames == null) {
                break missingId;
            }
            id = R.id.recyclerViewSimilarGames;
            RecyclerView recyclerViewSimilarGames = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (recyclerViewSimilarGames == null) {
                break missingId;
            }
            id = R.id.cardViewMyFavList;
            CardView cardViewMyFavList = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cardViewMyFavList == null) {
                break missingId;
            }
            id = R.id.cardViewMyList;
            CardView cardViewMyList = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cardViewMyList == null) {
                break missingId;
            }
            id = R.id.constraintLayoutMoreGamesLikeThis;
            ConstraintLayout constraintLayoutMoreGamesLikeThis = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintLayoutMoreGamesLikeThis == null) {
                break missingId;
            }
            id = R.id.recyclerViewMoreGamesLikeThis;
            RecyclerView recyclerViewMoreGamesLikeThis = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (recyclerViewMoreGamesLikeThis == null) {
                break missingId;
            }
            id = R.id.buttonShowFullLeaderboard;
            Button buttonShowFullLeaderboard = (Button) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (buttonShowFullLeaderboard == null) {
                break missingId;
            }
            id = R.id.linearLayoutGameDetailsLeaderBoard;
            LinearLayout linearLayoutGameDetailsLeaderBoard = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutGameDetailsLeaderBoard == null) {
                break missingId;
            }
            id = R.id.constraintLayoutFirstRank;
            ConstraintLayout constraintLayoutFirstRank = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintLayoutFirstRank == null) {
                break missingId;
            }
            id = R.id.imageViewRankOne;
            ImageView imageViewRankOne = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewRankOne == null) {
                break missingId;
            }
            id = R.id.textViewNameRankOne;
            TextView textViewNameRankOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewNameRankOne == null) {
                break missingId;
            }
            id = R.id.textViewScoreRankOne;
            TextView textViewScoreRankOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewScoreRankOne == null) {
                break missingId;
            }
            id = R.id.constraintLayoutSecondRank;
            ConstraintLayout constraintLayoutSecondRank = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintLayoutSecondRank == null) {
                break missingId;
            }
            id = R.id.imageViewRankTwo;
            ImageView imageViewRankTwo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewRankTwo == null) {
                break missingId;
            }
            id = R.id.textViewNameRankTwo;
            TextView textViewNameRankTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewNameRankTwo == null) {
                break missingId;
            }
            id = R.id.textViewScoreRankTwo;
            TextView textViewScoreRankTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewScoreRankTwo == null) {
                break missingId;
            }
            id = R.id.constraintLayoutThirdRank;
            ConstraintLayout constraintLayoutThirdRank = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintLayoutThirdRank == null) {
                break missingId;
            }
            id = R.id.imageViewRankThree;
            ImageView imageViewRankThree = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewRankThree == null) {
                break missingId;
            }
            id = R.id.textViewNameRankThree;
            TextView textViewNameRankThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewNameRankThree == null) {
                break missingId;
            }
            id = R.id.textViewScoreRankThree;
            TextView textViewScoreRankThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewScoreRankThree == null) {
                break missingId;
            }
            return new ActivityGameDetailsNewBinding((LinearLayout) root, toolbarGameDetails, imageviewSearch, scrollViewHolder, shimmerGameDetails, imageViewGameBanner, textViewGameNames, textViewUa, cardViewUa, textViewGameType, textViewPlayerType, buttonPlay, textViewShortDescription, textViewDeveloper, linearLayoutMyList, linearLayoutMyFavList, linearLayoutShare, cardViewMoreInfo, linearLayoutScreenshot, recyclerViewScreenshot, constraintLayoutSimilarGames, recyclerViewSimilarGames, cardViewMyFavList, cardViewMyList, constraintLayoutMoreGamesLikeThis, recyclerViewMoreGamesLikeThis, buttonShowFullLeaderboard, linearLayoutGameDetailsLeaderBoard, constraintLayoutFirstRank, imageViewRankOne, textViewNameRankOne, textViewScoreRankOne, constraintLayoutSecondRank, imageViewRankTwo, textViewNameRankTwo, textViewScoreRankTwo, constraintLayoutThirdRank, imageViewRankThree, textViewNameRankThree, textViewScoreRankThree);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
