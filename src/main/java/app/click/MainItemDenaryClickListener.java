/*
 * Sends a click on a home-screen MainResponseItem to one of three static methods on
 * AdViewHolders.CategorySectionHolder, each getting the holder, the item and the clicked view.
 * Action 0 opens the category, 1 goes to onSliderClick, and any other code goes to
 * onCategoryClick.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class MainItemDenaryClickListener implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final MainResponseItem item;
    public final AdViewHolders.CategorySectionHolder handler;

    /**
     * The action is stored unchecked, so values other than 0 and 1, such as 2, all select
     * onCategoryClick.
     */
    public MainItemDenaryClickListener(AdViewHolders.CategorySectionHolder categorySectionHolder, MainResponseItem mainResponseItem, int action) {
        this.action = action;
        this.handler = categorySectionHolder;
        this.item = mainResponseItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                AdViewHolders.CategorySectionHolder.onCategoryClick(this.handler, this.item, view);
                return;
            }
            case 1: {
                AdViewHolders.CategorySectionHolder.onSliderClick(this.handler, this.item, view);
                return;
            }
            // Action 0 breaks out here and runs onCategoryOpen after the switch.
            case 0: 
        }
        AdViewHolders.CategorySectionHolder.onCategoryOpen(this.handler, this.item, view);
    }
}
