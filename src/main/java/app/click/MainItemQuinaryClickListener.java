/*
 * Sends a click on a home-screen MainResponseItem to one of three static methods on
 * AdViewHolders.CategoryRowHolder, with the holder, the item and the clicked view. The action code
 * selects onSeeAllClick for 0, onSliderClick for 1, and onCategoryClick for any other value.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class MainItemQuinaryClickListener implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final MainResponseItem item;
    public final AdViewHolders.CategoryRowHolder handler;

    /**
     * The action is kept as given; a value such as 9 falls to default and onCategoryClick.
     */
    public MainItemQuinaryClickListener(AdViewHolders.CategoryRowHolder categoryRowHolder, MainResponseItem mainResponseItem, int action) {
        this.action = action;
        this.handler = categoryRowHolder;
        this.item = mainResponseItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                AdViewHolders.CategoryRowHolder.onCategoryClick(this.handler, this.item, view);
                return;
            }
            case 1: {
                AdViewHolders.CategoryRowHolder.onSliderClick(this.handler, this.item, view);
                return;
            }
            // Action 0 drops out of the switch here to reach the onSeeAllClick call.
            case 0: 
        }
        AdViewHolders.CategoryRowHolder.onSeeAllClick(this.handler, this.item, view);
    }
}
