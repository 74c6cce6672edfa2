/*
 * Sends a click on a home-screen MainResponseItem to one of three static grid handlers on
 * AdViewHolders.GridViewHolder, each given the holder, the item and the clicked view. Action 0
 * selects onGridItemTap, 1 selects onGridSliderClick, and anything else selects
 * onGridCategoryClick.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class MainItemSenaryClickListener implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final MainResponseItem item;
    public final AdViewHolders.GridViewHolder handler;

    /**
     * No check is made on the action; any value besides 0 and 1 goes to onGridCategoryClick.
     */
    public MainItemSenaryClickListener(AdViewHolders.GridViewHolder gridViewHolder, MainResponseItem mainResponseItem, int action) {
        this.action = action;
        this.handler = gridViewHolder;
        this.item = mainResponseItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                AdViewHolders.GridViewHolder.onGridCategoryClick(this.handler, this.item, view);
                return;
            }
            case 1: {
                AdViewHolders.GridViewHolder.onGridSliderClick(this.handler, this.item, view);
                return;
            }
            // Action 0 breaks out here and reaches the onGridItemTap call after the switch.
            case 0: 
        }
        AdViewHolders.GridViewHolder.onGridItemTap(this.handler, this.item, view);
    }
}
