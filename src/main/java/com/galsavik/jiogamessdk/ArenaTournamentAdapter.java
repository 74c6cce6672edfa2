/*
 * RecyclerView adapter that shows one image tile for each arena item of a single response item,
 * loading images with Glide. Tapping a tile opens a bottom sheet, through Navigation, that lists
 * that item's tournaments. Item count and binding both read mainObject's arena item list at call
 * time, so that list must be non-null and positions must stay within its size.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems;
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaMainResponseItem;
import com.galsavik.jiogamessdk.utils.Navigation;

public final class ArenaTournamentAdapter extends RecyclerView.Adapter {
    public final com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaMainResponseItem mainObject;
    public final Context context;

    public final class ArenaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ArenaViewHolder(View itemView) {
            super(itemView);
            // Looks up imageView_c5 in the row_item_view_type_c5 layout; the cast fails if that id
            // belongs to another view type.
            View findViewById = itemView.findViewById(R.id.imageView_c5);
            this.imageView = (ImageView) findViewById;
        }

        /**
         * Static helper for the click lambda; it ignores the clicked view and uses only the
         * adapter's context and the item.
         */
        public static void openTournamentList(ArenaTournamentAdapter arenaTournamentAdapter, ArenaItems arenaItems, View view) {
            Navigation.Companion.showBottomSheetTournamentList(arenaTournamentAdapter.context, arenaItems);
        }

        public final void bind(int position) {
            ArenaItems item = mainObject.getArenaItems().get(position);
            // The game name becomes the content description. The image then loads with 4-pixel
            // rounded corners, a grey colour on error, and disk caching of both the source and the
            // transformed image.
            imageView.setContentDescription(item.getGameName());
            ((RequestBuilder) Glide.with(context)
                    .load(item.getImage())
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(4)).error(R.color.grey_light).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    .centerCrop()).into(imageView);
            // The listener is set again on each bind, so a reused holder opens the item now at its
            // position.
            imageView.setOnClickListener(view -> openTournamentList(ArenaTournamentAdapter.this, item, view));
        }
    }
    public ArenaTournamentAdapter(Context context, ArenaMainResponseItem arenaMainResponseItem) {
        this.mainObject = arenaMainResponseItem;
        AnalyticsTracker companion = AnalyticsTracker.AppTrackerSingleton.getInstance(context);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArenaViewHolder) {
            ((ArenaViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_view_type_c5, viewGroup, false);
        return new ArenaViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mainObject.getArenaItems().size();
    }
}
