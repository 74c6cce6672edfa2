/*
 * Sends a click on a home-screen MainResponseItem to a static method on
 * AdViewHolders.CategoryRowViewHolder, passing the holder, the item and the clicked view. Action 0
 * calls onSeeAllCategoryClick, 1 calls onSliderClick, and any other value calls onCategoryClick.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class MainItemSecondaryClickListener implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final AdViewHolders.CategoryRowViewHolder handler;
    public final MainResponseItem item;

    /**
     * The action is stored unchecked, so values outside 0 and 1, such as 2 or -3, all route to
     * onCategoryClick.
     */
    public MainItemSecondaryClickListener(AdViewHolders.CategoryRowViewHolder categoryRowViewHolder, MainResponseItem mainResponseItem, int action) {
        this.action = action;
        this.handler = categoryRowViewHolder;
        this.item = mainResponseItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                AdViewHolders.CategoryRowViewHolder.onCategoryClick(this.handler, this.item, view);
                return;
            }
            case 1: {
                AdViewHolders.CategoryRowViewHolder.onSliderClick(this.handler, this.item, view);
                return;
            }
            // This empty case ends the switch for action 0, which then runs onSeeAllCategoryClick
            // below.
            case 0: 
        }
        AdViewHolders.CategoryRowViewHolder.onSeeAllCategoryClick(this.handler, this.item, view);
    }
}
