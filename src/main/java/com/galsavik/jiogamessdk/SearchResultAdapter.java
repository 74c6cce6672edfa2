/*
 * RecyclerView adapter that lists search results, each with an icon, a title, the first category
 * name and two tap targets. onCreateViewHolder inflates a row and the holder finds its views once;
 * onBindViewHolder marks the holder non-recyclable and binds one ResultsItem. A tap on the play
 * button opens game play with the result's id, play URL, orientation, icon and name, while a tap
 * on the header opens game details with the id.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galsavik.jiogamessdk.activity.SearchActivity;
import com.galsavik.jiogamessdk.model.CategoriesItem;
import com.galsavik.jiogamessdk.model.ResultsItem;
import com.galsavik.jiogamessdk.utils.Navigation;


import java.util.List;

public final class SearchResultAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Must not be null, since getItemCount calls size() on it directly.
     */
    public final List<ResultsItem> results;

    public SearchResultAdapter(SearchActivity context, List results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getItemCount() {
        List list = this.results;
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder) holder;
        // A non-recyclable holder is not reused for another position once it leaves the screen, so
        // rows are inflated afresh as the user scrolls.
        searchResultViewHolder.setIsRecyclable(false);
        List list = this.results;
        searchResultViewHolder.bind(this.context, list != null ? (ResultsItem) list.get(position) : null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View vInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_result_row, viewGroup, false);
        return new SearchResultViewHolder(vInflate);
    }

    public static final class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public final Button playButton;
        public final TextView gameTitle;
        public final TextView gameSubTitle;
        public final ImageView gameIcon;
        public final LinearLayout header;

        /**
         * Each findViewById runs once here; an ID missing from search_result_row leaves its field
         * null and makes bind throw.
         */
        public SearchResultViewHolder(View view) {
            super(view);
            View viewFindViewById = view.findViewById(R.id.imageView_gameIcon_searchResult);
            this.gameIcon = (ImageView) viewFindViewById;
            View viewFindViewById2 = view.findViewById(R.id.textView_game_title_searchResult);
            this.gameTitle = (TextView) viewFindViewById2;
            View viewFindViewById3 = view.findViewById(R.id.textView_game_subTitle_searchResult);
            this.gameSubTitle = (TextView) viewFindViewById3;
            View viewFindViewById4 = view.findViewById(R.id.button_game_play_searchResult);
            this.playButton = (Button) viewFindViewById4;
            View viewFindViewById5 = view.findViewById(R.id.linearLayout_header_searchResult);
            this.header = (LinearLayout) viewFindViewById5;
        }

        public static final void bind$lambda$0(Context context, Object gameId, String livePlayUrl, int orientation, String iconUrl, String gameName, View view) {
            // String.valueOf turns a null icon URL into the text "null" before it reaches
            // Navigation.
            Navigation.Companion.toGamePlay(context, gameId.toString(), livePlayUrl, orientation, String.valueOf(iconUrl), gameName);
        }

        public static final void bind$lambda$1(Context context, Object gameId, View view) {
            // gameId is converted with toString, so a missing id arrives as "".
            Navigation.Companion.toGameDetails(context, gameId.toString(), "s");
        }

        public final void bind(Context context, ResultsItem resultsItem) {
            this.gameTitle.setText(resultsItem != null ? resultsItem.getName() : null);
            TextView textView = this.gameSubTitle;
            List<CategoriesItem> categories;
            CategoriesItem categoriesItem;
            String str;
            // Only the first category is shown. An empty or null categories list, or a null name,
            // falls back to "".
            if (resultsItem == null || (categories = resultsItem.getCategories()) == null || categories.isEmpty()
                    || (categoriesItem = categories.get(0)) == null || (str = categoriesItem.getName()) == null) {
                str = "";
            }
            textView.setText(str);
            // The id is kept as an Object and defaults to "", so toString in the click handlers
            // never meets null.
            Object id = resultsItem != null ? resultsItem.getId() : null;
            if (id == null) {
                id = "";
            }
            Integer orientation = resultsItem != null ? resultsItem.getOrientation() : null;
            // A missing orientation becomes 0.
            int iIntValue = orientation != null ? orientation.intValue() : 0;
            String livePlayUrl = resultsItem != null ? resultsItem.getLivePlayUrl() : null;
            if (livePlayUrl == null) {
                livePlayUrl = "";
            }
            String iconUrl = resultsItem != null ? resultsItem.getIcon() : null;
            String name = resultsItem != null ? resultsItem.getName() : null;
            if (name == null) {
                name = "";
            }
            // Final copies are needed because the lambdas below can only capture effectively final
            // variables, and id, livePlayUrl and name were reassigned.
            final Object gameId = id;
            final String playUrl = livePlayUrl;
            final String gameName = name;
            // Listeners are set on each bind so they carry this item's values.
            this.playButton.setOnClickListener(view -> bind$lambda$0(context, gameId, playUrl, iIntValue, iconUrl, gameName, view));
            this.header.setOnClickListener(view -> bind$lambda$1(context, gameId, view));
            // The icon is loaded through the icon view's context, centre-cropped, given 4-pixel
            // rounded corners and a grey_light placeholder while loading; DiskCacheStrategy.ALL
            // keeps both the source and the transformed image on disk.
            RequestBuilder requestBuilder = Glide.with(this.gameIcon.getContext()).load(resultsItem != null ? resultsItem.getIcon() : null);
            ((RequestBuilder) requestBuilder.centerCrop()).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(4)).placeholder(R.color.grey_light).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(this.gameIcon);
        }
    }
}
