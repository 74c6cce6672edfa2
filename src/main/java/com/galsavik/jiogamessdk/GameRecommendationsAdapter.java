/*
 * RecyclerView adapter for a "more games like this" list shown from GameDetailsNewActivity, fed
 * from one of two lists chosen by useResults: category ResultsItem entries or
 * GameRecommendationItem entries. getItemCount caps the list at eight. onBindViewHolder passes the
 * entry from the chosen list with a 1-based position. RecommendationViewHolder.bind then works out
 * the name, icon and id for either type, loads the icon, and wires a click that logs an analytics
 * event and opens that game's details. The current game and category ids go to every holder so
 * click events record where they came from.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galsavik.jiogamessdk.activity.GameDetailsNewActivity;
import com.galsavik.jiogamessdk.model.categoryList.ResultsItem;
import com.galsavik.jiogamessdk.model.gameDetails.GameRecommendationItem;
import com.galsavik.jiogamessdk.utils.Navigation;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GameRecommendationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    /**
     * Chooses which list drives the count and the binding; the other list is never read and may be
     * null.
     */
    public final boolean useResults;
    public final String gameId;
    public final String categoryId;
    public final ArrayList<ResultsItem> results;
    public final List<GameRecommendationItem> recommendations;

    public GameRecommendationsAdapter(
            boolean useResults,
            String gameId,
            String categoryId,
            ArrayList<ResultsItem> results,
            List<GameRecommendationItem> recommendations,
            GameDetailsNewActivity mContext
    ) {
        Intrinsics.checkNotNullParameter(gameId, "gameId");
        Intrinsics.checkNotNullParameter(categoryId, "categoryId");
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.useResults = useResults;
        this.gameId = gameId;
        this.categoryId = categoryId;
        this.results = results;
        this.recommendations = recommendations;
        this.context = mContext;
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0, so the view shows nothing instead of failing.
        int count = 0;
        if (useResults) {
            ArrayList<ResultsItem> resultList = results;
            if (resultList != null) {
                count = resultList.size();
            }
        } else {
            List<GameRecommendationItem> recommendationList = recommendations;
            if (recommendationList != null) {
                count = recommendationList.size();
            }
        }
        // With 12 recommendations the count is 8, so only positions 0 to 7 are ever bound; with 5
        // the count stays 5.
        return Math.min(count, 8); // Show at most 8 items
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // onCreateViewHolder only ever creates RecommendationViewHolder, so this check holds for
        // every holder it made.
        if (holder instanceof RecommendationViewHolder) {
            if (useResults) {
                RecommendationViewHolder viewHolder = (RecommendationViewHolder) holder;
                ArrayList<ResultsItem> resultList = results;
                // position + 1 makes the analytics position 1-based, so the first card reports 1;
                // the other data argument is null because bind reads only the list picked by
                // useResults.
                viewHolder.bind(resultList != null ? resultList.get(position) : null, null, context, position + 1, useResults);
            } else {
                RecommendationViewHolder viewHolder = (RecommendationViewHolder) holder;
                List<GameRecommendationItem> recommendationList = recommendations;
                viewHolder.bind(null, recommendationList != null ? recommendationList.get(position) : null, context, position + 1, useResults);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_more_games_like_this, parent, false);
        Intrinsics.checkNotNullExpressionValue(root, "from(parent.context).inf\u2026like_this, parent, false)");
        // Each holder receives the parent game and category ids once, at creation, because they
        // are the same for every row.
        return new RecommendationViewHolder(root, gameId, categoryId);
    }

    public static final class RecommendationViewHolder extends RecyclerView.ViewHolder {
        public final String parentGameId;
        public final String parentCatId;
        public final CardView cardView;
        public final ImageView gameIcon;

        public RecommendationViewHolder(View itemView, String parentGameId, String parentCatId) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(parentGameId, "parentGameId");
            Intrinsics.checkNotNullParameter(parentCatId, "parentCatId");
            this.parentGameId = parentGameId;
            this.parentCatId = parentCatId;
            View cardRoot = itemView.findViewById(R.id.rowOfMoreGameLikeThisMainCardView);
            Intrinsics.checkNotNullExpressionValue(cardRoot, "itemView.findViewById(R.\u2026GameLikeThisMainCardView)");
            this.cardView = (CardView) cardRoot;
            View iconView = itemView.findViewById(R.id.imageView_similarGames);
            Intrinsics.checkNotNullExpressionValue(iconView, "itemView.findViewById(R.id.imageView_similarGames)");
            this.gameIcon = (ImageView) iconView;
        }

        /**
         * Runs on a card tap. It records a click event with the g_clk and g_gdsg_gi strings as
         * action and source, the 1-based position, the parent category and game ids, and the
         * tapped game's name and id, then navigates to that game's details tagged "sga". gameId is
         * an Object because it is an Integer for ResultsItem and whatever getGameId returns
         * otherwise; toString turns either into the id text.
         */
        public static final void onGameClick$lambda$0(AnalyticsTracker appTracker, Context mContext, int position, RecommendationViewHolder holder, String gameNameStr, Object gameId, View view) {
            Intrinsics.checkNotNullParameter(appTracker, "$appTracker");
            Intrinsics.checkNotNullParameter(mContext, "$mContext");
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(gameNameStr, "$gameNameStr");
            Intrinsics.checkNotNullParameter(gameId, "$gameId");
            String eventAction = mContext.getString(R.string.g_clk);
            Intrinsics.checkNotNullExpressionValue(eventAction, "mContext.getString(R.string.g_clk)");
            String eventSource = mContext.getString(R.string.g_gdsg_gi);
            Intrinsics.checkNotNullExpressionValue(eventSource, "mContext.getString(R.string.g_gdsg_gi)");
            appTracker.markClickEvent(eventAction, eventSource, String.valueOf(position), holder.parentCatId, holder.parentGameId, gameNameStr, gameId.toString());
            Navigation.Companion.toGameDetails(mContext, gameId.toString(), "sga");
        }

        /**
         * Only one of resultsItem and recommendation is read, picked by useResults. A null item
         * still binds with an empty name, an empty icon URL and id 0, so a tap on it opens details
         * for id "0".
         */
        public final void bind(
                ResultsItem resultsItem,
                GameRecommendationItem recommendation,
                Context mContext,
                int position,
                boolean useResults
        ) {
            Intrinsics.checkNotNullParameter(mContext, "mContext");

            // Determine game name based on data source
            String gameNameStr = useResults
                    ? (resultsItem == null ? "" : resultsItem.getName() != null ? resultsItem.getName() : "")
                    : (recommendation == null ? "" : recommendation.getGameName() != null ? recommendation.getGameName() : "");

            // Determine image URL based on data source, preferring the portrait size
            String icon = "";
            // Starts from the plain icon, then scans every size, and a later "portrait" entry
            // overwrites an earlier one, so the last portrait with an image wins. For sizes
            // [square, portrait A, portrait B] the icon becomes B.
            if (useResults) {
                icon = resultsItem != null && resultsItem.getIcon() != null ? resultsItem.getIcon() : "";
                if (resultsItem != null && resultsItem.getAvailableIconSizes() != null && !resultsItem.getAvailableIconSizes().isEmpty()) {
                    for (com.galsavik.jiogamessdk.model.AvailableIconSizesItem iconSize : resultsItem.getAvailableIconSizes()) {
                        String sizeName = iconSize != null && iconSize.getName() != null
                                ? iconSize.getName()
                                : "";
                        // A null entry gets the name "", so the comparison fails and getImage is
                        // never called on it.
                        if (Intrinsics.areEqual(sizeName, "portrait") && iconSize.getImage() != null) {
                            // A matching size with no image keeps the current icon.
                            icon = String.valueOf(iconSize != null ? iconSize.getImage() : null);
                        }
                    }
                }
            } else {
                // Same fallback and last-portrait-wins scan as above, but over the game-details
                // size class, which is a different type from the one used for results.
                icon = recommendation != null && recommendation.getIcon() != null ? recommendation.getIcon() : "";
                if (recommendation != null && recommendation.getAvailableIconSizes() != null && !recommendation.getAvailableIconSizes().isEmpty()) {
                    for (com.galsavik.jiogamessdk.model.gameDetails.AvailableIconSizesItem iconSize : recommendation.getAvailableIconSizes()) {
                        String sizeName = iconSize != null && iconSize.getName() != null
                                ? iconSize.getName()
                                : "";
                        if (Intrinsics.areEqual(sizeName, "portrait") && iconSize.getImage() != null) {
                            icon = String.valueOf(iconSize != null ? iconSize.getImage() : null);
                        }
                    }
                }
            }

            // Determine game ID based on data source
            Object gameId = useResults
                    ? (resultsItem != null ? Integer.valueOf(resultsItem.getId() != null ? resultsItem.getId().intValue() : 0) : 0)
                    : (recommendation != null && recommendation.getGameId() != null ? recommendation.getGameId() : 0);

            // For ResultsItem the id is an Integer, and 0 when the item or its id is null; for a
            // recommendation it is getGameId as returned, or 0 when missing. The tracker from
            // getInstance is captured by the click lambda along with the name, id and position.
            AnalyticsTracker appTracker = AnalyticsTracker.AppTrackerSingleton.getInstance(mContext);
            // The icon load matches the other game lists: centre crop, 4px rounded corners,
            // grey_light as placeholder and on error, no animation and full disk caching.
            Glide.with(mContext).load(icon).centerCrop().apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(4)).error(R.color.grey_light).dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).placeholder(R.color.grey_light).into(this.gameIcon);
            // For a game named "Ludo" screen readers hear "Ludo details"; a game with no name
            // gives " details".
            this.cardView.setContentDescription(gameNameStr + " details");

            // Apply click listener
            this.cardView.setOnClickListener(view -> onGameClick$lambda$0(appTracker, mContext, position, this, gameNameStr, gameId, view));
        }
    }
}
