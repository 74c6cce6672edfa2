/*
 * RecyclerView adapter that shows host-tournament games as rows with a name and a rounded
 * thumbnail, and reports taps through a Kotlin function. The adapter keeps the list, the context
 * used for image loading and the click callback. onCreateViewHolder inflates row_item_games_list,
 * and onBindViewHolder passes the item at the position, plus the context and callback, into
 * GameListViewHolder.bind. The list is the caller's own object, so the caller's later changes
 * appear only after a notify call.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galsavik.jiogamessdk.model.arena.ugTournament.HostTournamentGameListResponseItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GameListAdapter3 extends RecyclerView.Adapter<GameListAdapter3.GameListViewHolder> {
    public final Context context;
    public final Function1<? super HostTournamentGameListResponseItem, Unit> onItemClicked;
    /**
     * The same list object the caller passed in; the item count and binding both read it directly.
     */
    public final ArrayList<HostTournamentGameListResponseItem> gameList;

    public GameListAdapter3(ArrayList<HostTournamentGameListResponseItem> gameList, FragmentActivity context, Function1<? super HostTournamentGameListResponseItem, Unit> onItemClicked) {
        Intrinsics.checkNotNullParameter(gameList, "gameList");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onItemClicked, "onItemClicked");
        this.context = context;
        this.onItemClicked = onItemClicked;

        this.gameList = gameList;
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GameListViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The position comes from RecyclerView and stays within 0 to size-1 as long as the list is
        // not changed without notifying the adapter.
        HostTournamentGameListResponseItem item = gameList.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "gameList[position]");
        holder.bind(item, context, onItemClicked);
    }

    @NonNull
    @Override
    public GameListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's XML layout params are applied.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_games_list, parent, false);
        Intrinsics.checkNotNullExpressionValue(root, "from(parent.context).inf\u2026ames_list, parent, false)");
        return new GameListViewHolder(root);
    }

    public static final class GameListViewHolder extends RecyclerView.ViewHolder {
        public final ImageView gameIcon;
        public final TextView gameName;

        /**
         * Looks up the icon and name views once per holder, so bind does not repeat findViewById
         * each time a row is recycled.
         */
        public GameListViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View iconView = itemView.findViewById(R.id.imageView_gameIcon_ht);
            Intrinsics.checkNotNullExpressionValue(iconView, "itemView.findViewById(R.id.imageView_gameIcon_ht)");
            ImageView imageView = (ImageView) iconView;
            this.gameIcon = imageView;
            View nameView = itemView.findViewById(R.id.text_view_ht);
            Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.text_view_ht)");
            TextView textView = (TextView) nameView;
            this.gameName = textView;
        }

        /**
         * Static click target that receives the item captured at bind time; each bind replaces the
         * listener, so a recycled row reports the item it currently shows.
         */
        public static final void onGameClick$lambda$0(Function1 onItemClicked, HostTournamentGameListResponseItem item, View view) {
            Intrinsics.checkNotNullParameter(onItemClicked, "$onItemClicked");
            Intrinsics.checkNotNullParameter(item, "$item");
            onItemClicked.invoke(item);
        }

        public final void bind(HostTournamentGameListResponseItem item, Context context, Function1<? super HostTournamentGameListResponseItem, Unit> onItemClicked) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(onItemClicked, "onItemClicked");
            // After the name is set, Glide loads the landscape thumbnail centre-cropped with 4px
            // rounded corners, shows grey_light while loading or on error, skips the fade
            // animation and caches all variants on disk.
            this.gameName.setText(item.getName());
            ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(item.getLandscapeThumbnail()).centerCrop()).apply(((com.bumptech.glide.request.RequestOptions) ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(4)).error(R.color.grey_light)).dontAnimate()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).placeholder(R.color.grey_light)).into(this.gameIcon);
            // Only the icon is clickable, not the whole row.
            this.gameIcon.setOnClickListener(view -> onGameClick$lambda$0(onItemClicked, item, view));
        }
    }
}
