/*
 * Lets one listener class stand in for thirty click handlers spread over many adapters and view
 * holders. The kind value picks the handler, and onClick casts the untyped target and item to the
 * types that handler expects before passing them on with position and the clicked view. Nothing
 * checks the casts at construction, so a kind paired with the wrong target or item type fails with
 * a ClassCastException only when the view is clicked. Both constructors fill the same four fields;
 * they differ only in argument order and in the item's declared type.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.ArenaAdapter2;
import com.galsavik.jiogamessdk.ArenaAdapter3;
import com.galsavik.jiogamessdk.ArenaItemsAdapter2;
import com.galsavik.jiogamessdk.ArenaTournamentViewHolder;
import com.galsavik.jiogamessdk.ArenaViewHolder2;
import com.galsavik.jiogamessdk.BannerAdapter;
import com.galsavik.jiogamessdk.BannerAdapter2;
import com.galsavik.jiogamessdk.BannerSliderAdapter;
import com.galsavik.jiogamessdk.CategoryAdapter;
import com.galsavik.jiogamessdk.DurationAdapter;
import com.galsavik.jiogamessdk.GameBannerAdapter;
import com.galsavik.jiogamessdk.GameBannerAdapter3;
import com.galsavik.jiogamessdk.GameBannerAdapter4;
import com.galsavik.jiogamessdk.GameBannerAdapter5;
import com.galsavik.jiogamessdk.GameCardAdapter;
import com.galsavik.jiogamessdk.GameListAdapter2;
import com.galsavik.jiogamessdk.GameSliderAdapter;
import com.galsavik.jiogamessdk.HomeGameListAdapter;
import com.galsavik.jiogamessdk.ListAdapter2;
import com.galsavik.jiogamessdk.MaxJoiningFeeAdapter;
import com.galsavik.jiogamessdk.NoOfWinnersAdapter;
import com.galsavik.jiogamessdk.OptimizedHomeAdapter;
import com.galsavik.jiogamessdk.RecipeAdapter;
import com.galsavik.jiogamessdk.SliderAdapter;
import com.galsavik.jiogamessdk.SliderPagerAdapter;
import com.galsavik.jiogamessdk.TournamentAdapter;
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem;
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem;

import java.util.List;

public final class MultiActionClickListener implements View.OnClickListener {
    // selects which handler onClick dispatches to
    public final int kind;
    /**
     * Depending on kind, this is either a view holder or an adapter itself. Kinds 2, 3, 6, 8, 16,
     * 19, 21, 23, 25 and the default case expect the adapter; every other kind expects a holder.
     */
    public final Object target;
    /**
     * Passed to every handler, but its place in the argument list varies. It comes before the item
     * for kinds 2, 3, 10 to 12, 17 to 19, 21, 23, 25, 27 and the default case, and after the item
     * for the rest.
     */
    public final int position;
    /**
     * Mostly an OtpimizedDetailsItem. The exceptions are kind 2 and the default case, which need
     * ArenaItems; kinds 10 to 12, a MainResponseItem; 17 and 18, a List; 19, a String; 21, 23 and
     * 25, an Integer; and 27, a TournamentsResponseItem.
     */
    public final Object item;

    /**
     * Keeps whatever item it is given, so this is the overload for kinds whose item is not an
     * OtpimizedDetailsItem.
     */
    public MultiActionClickListener(Object target, int position, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        int idx = this.position;
        Object data = this.item;
        Object holder = this.target;

        // Kinds 0 through 28 each have their own case. Any other value, including negatives and 29
        // or more, falls to the ArenaItemsAdapter2 story handler.
        switch (variant) {
            case 0:
                OptimizedHomeAdapter.OptimizedItemViewHolder.onItemClick((OptimizedHomeAdapter.OptimizedItemViewHolder) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            case 1:
                GameBannerAdapter.BannerViewHolder.onItemClick((GameBannerAdapter.BannerViewHolder) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            case 2:
                // Receives the ArenaAdapter2 adapter rather than a holder, with an ArenaItems item
                // placed after the position.
                ArenaAdapter2.ArenaViewHolder.onStoryClick((ArenaAdapter2) holder, idx, (ArenaItems) data, view);
                return;
            case 3:
                ArenaAdapter3.ArenaViewHolder.openTournamentStory((ArenaAdapter3) holder, idx, (OtpimizedDetailsItem) data, view);
                return;
            case 4:
                GameCardAdapter.GameCardViewHolder.onItemClick((GameCardAdapter.GameCardViewHolder) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            case 5:
                CategoryAdapter.CategoryViewHolder.onItemClick((CategoryAdapter.CategoryViewHolder) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            case 6:
                SliderAdapter.onItemClick((SliderAdapter) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            case 7:
                ListAdapter2.BigNumberViewHolder.onClickItem((ListAdapter2.BigNumberViewHolder) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            case 8:
                BannerSliderAdapter.handleItemClick((BannerSliderAdapter) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            case 9:
                HomeGameListAdapter.GameViewHolder.onItemClick((HomeGameListAdapter.GameViewHolder) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            case 10:
                // Kinds 10 to 12 share a MainResponseItem item and each call the view-all handler
                // of a different AdViewHolders holder.
                AdViewHolders.ArenaListHolder.onArenaViewAllClick((AdViewHolders.ArenaListHolder) holder, idx, (MainResponseItem) data, view);
                return;
            case 11:
                AdViewHolders.CardListHolder.onArenaViewAllClick((AdViewHolders.CardListHolder) holder, idx, (MainResponseItem) data, view);
                return;
            case 12:
                AdViewHolders.GridHolder.onArenaViewAllClick((AdViewHolders.GridHolder) holder, idx, (MainResponseItem) data, view);
                return;
            case 13:
                BannerAdapter.BannerViewHolder.onItemClick((BannerAdapter.BannerViewHolder) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            case 14:
                RecipeAdapter.ItemViewHolder.onItemClick((RecipeAdapter.ItemViewHolder) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            case 15:
                BannerAdapter2.BannerViewHolder.onItemClick((BannerAdapter2.BannerViewHolder) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            case 16:
                SliderPagerAdapter.onSliderItemClick((SliderPagerAdapter) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            case 17:
                // The cast to the raw List type does not check element types, so the handler gets
                // whatever list was stored.
                ArenaViewHolder2.ArenaListHolder.onViewAllClick((ArenaViewHolder2.ArenaListHolder) holder, idx, (List) data, view);
                return;
            case 18:
                ArenaViewHolder2.ArenaGridHolder.onViewAllClick((ArenaViewHolder2.ArenaGridHolder) holder, idx, (List) data, view);
                return;
            case 19:
                // Kind 19 is the only case whose item is a String. A non-String item fails here on
                // click.
                DurationAdapter.DurationViewHolder.onRowClick((DurationAdapter) holder, idx, (String) data, view);
                return;
            case 20:
                GameListAdapter2.GameViewHolder.onItemClick((GameListAdapter2.GameViewHolder) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            case 21:
                // Through the Object constructor, an int item is autoboxed to Integer and a null
                // item passes through as null. For example, new MultiActionClickListener(adapter,
                // 3, 500, 21) reaches onFeeClick with position 3 and the Integer 500.
                MaxJoiningFeeAdapter.FeeViewHolder.onFeeClick((MaxJoiningFeeAdapter) holder, idx, (Integer) data, view);
                return;
            case 22:
                GameSliderAdapter.onItemClick((GameSliderAdapter) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            case 23:
                TournamentAdapter.MaxPlayersViewHolder.onItemClickListener((TournamentAdapter) holder, idx, (Integer) data, view);
                return;
            case 24:
                GameBannerAdapter3.GameViewHolder.onItemClick((GameBannerAdapter3.GameViewHolder) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            case 25:
                NoOfWinnersAdapter.NoOfWinnersViewHolder.onItemClick((NoOfWinnersAdapter) holder, idx, (Integer) data, view);
                return;
            case 26:
                GameBannerAdapter4.GameViewHolder.onItemClick((GameBannerAdapter4.GameViewHolder) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            case 27:
                // The only case that takes a TournamentsResponseItem. Position comes before it.
                ArenaTournamentViewHolder.TournamentRowViewHolder.onCardClick((ArenaTournamentViewHolder.TournamentRowViewHolder) holder, idx, (TournamentsResponseItem) data, view);
                return;
            case 28:
                GameBannerAdapter5.GameViewHolder.onItemClick((GameBannerAdapter5.GameViewHolder) holder, (OtpimizedDetailsItem) data, idx, view);
                return;
            default:
                ArenaItemsAdapter2.ArenaViewHolder.onStoryClick((ArenaItemsAdapter2) holder, idx, (ArenaItems) data, view);
                return;
        }
    }

    /**
     * Takes item before position and accepts only an OtpimizedDetailsItem. That suits kinds 0, 1,
     * 3 to 9, 13 to 16, 20, 22, 24, 26 and 28.
     */
    public MultiActionClickListener(Object target, OtpimizedDetailsItem item, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.position = position;
    }
}
