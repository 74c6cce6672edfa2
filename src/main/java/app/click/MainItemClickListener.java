/*
 * Sends a click on a home-screen MainResponseItem to a static method on
 * AdViewHolders.ItemListViewHolder, chosen by the action code. Action 0 gives
 * onSeeAllCategoryClick, 1 gives onSliderClick, and any other value gives onCategoryClick.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class MainItemClickListener implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final MainResponseItem item;
    public final AdViewHolders.ItemListViewHolder handler;

    /**
     * The caller supplies the action, and no range check is done, so an unexpected value such as 7
     * behaves like the category-click case.
     */
    public MainItemClickListener(AdViewHolders.ItemListViewHolder itemListViewHolder, MainResponseItem mainResponseItem, int action) {
        this.action = action;
        this.handler = itemListViewHolder;
        this.item = mainResponseItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                AdViewHolders.ItemListViewHolder.onCategoryClick(this.handler, this.item, view);
                return;
            }
            case 1: {
                AdViewHolders.ItemListViewHolder.onSliderClick(this.handler, this.item, view);
                return;
            }
            // This empty case ends the switch, so action 0 reaches the see-all call below.
            case 0: 
        }
        AdViewHolders.ItemListViewHolder.onSeeAllCategoryClick(this.handler, this.item, view);
    }
}
