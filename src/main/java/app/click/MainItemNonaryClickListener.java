/*
 * Sends a click on a home-screen MainResponseItem to one of three static methods on
 * AdViewHolders.GridRowHolder, with the holder, the item and the clicked view. Action 0 selects
 * onSeeAllClick, 1 selects onSliderClick, and any other value selects onCategoryClick.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class MainItemNonaryClickListener implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final MainResponseItem item;
    public final AdViewHolders.GridRowHolder handler;

    /**
     * The action is kept as given; every value outside 0 and 1 ends up in onCategoryClick.
     */
    public MainItemNonaryClickListener(AdViewHolders.GridRowHolder gridRowHolder, MainResponseItem mainResponseItem, int action) {
        this.action = action;
        this.handler = gridRowHolder;
        this.item = mainResponseItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                AdViewHolders.GridRowHolder.onCategoryClick(this.handler, this.item, view);
                return;
            }
            case 1: {
                AdViewHolders.GridRowHolder.onSliderClick(this.handler, this.item, view);
                return;
            }
            // Action 0 falls out of the switch to the see-all call that follows.
            case 0: 
        }
        AdViewHolders.GridRowHolder.onSeeAllClick(this.handler, this.item, view);
    }
}
