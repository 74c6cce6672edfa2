/*
 * Sends a click on a home-screen MainResponseItem to one of three static methods on
 * AdViewHolders.BannerViewHolder, each given the banner holder, the item and the clicked view. The
 * action code chosen at construction selects the method.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class MainItemAltClickListener implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final MainResponseItem item;
    public final AdViewHolders.BannerViewHolder handler;

    /**
     * Any action other than 0 or 1 selects onCategoryClick.
     */
    public MainItemAltClickListener(AdViewHolders.BannerViewHolder bannerViewHolder, MainResponseItem mainResponseItem, int action) {
        this.action = action;
        this.handler = bannerViewHolder;
        this.item = mainResponseItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                AdViewHolders.BannerViewHolder.onCategoryClick(this.handler, this.item, view);
                return;
            }
            case 1: {
                AdViewHolders.BannerViewHolder.onSliderClick(this.handler, this.item, view);
                return;
            }
            // Action 0 exits the switch and calls onCategoryTap below; action 1 calls
            // onSliderClick and returns before reaching it.
            case 0: 
        }
        AdViewHolders.BannerViewHolder.onCategoryTap(this.handler, this.item, view);
    }
}
