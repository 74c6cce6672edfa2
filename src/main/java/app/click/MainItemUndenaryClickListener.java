/*
 * Sends a click on a home-screen MainResponseItem to one of three static methods on
 * AdViewHolders.CategoryHolder, passing the holder, the item and the clicked view. Action 0 gives
 * onCategoryTitleClick, 1 gives onSliderViewAllClick, and any other value gives
 * onCategoryCardClick.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class MainItemUndenaryClickListener implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final MainResponseItem item;
    public final AdViewHolders.CategoryHolder handler;

    /**
     * The action is stored unchecked, so all values except 0 and 1 reach onCategoryCardClick.
     */
    public MainItemUndenaryClickListener(AdViewHolders.CategoryHolder categoryHolder, MainResponseItem mainResponseItem, int action) {
        this.action = action;
        this.handler = categoryHolder;
        this.item = mainResponseItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                AdViewHolders.CategoryHolder.onCategoryCardClick(this.handler, this.item, view);
                return;
            }
            case 1: {
                AdViewHolders.CategoryHolder.onSliderViewAllClick(this.handler, this.item, view);
                return;
            }
            // Action 0 falls out of the switch to the onCategoryTitleClick call.
            case 0: 
        }
        AdViewHolders.CategoryHolder.onCategoryTitleClick(this.handler, this.item, view);
    }
}
