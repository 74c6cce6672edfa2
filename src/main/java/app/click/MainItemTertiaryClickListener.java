/*
 * Sends a click on a home-screen MainResponseItem to a static method on
 * AdViewHolders.SliderRowViewHolder, passing the holder, the item and the clicked view. The stored
 * action code chooses onSeeAllCategoryClick for 0, onSliderClick for 1, and onCategoryClick for
 * every other value.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class MainItemTertiaryClickListener implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final MainResponseItem item;
    public final AdViewHolders.SliderRowViewHolder handler;

    /**
     * The action is taken as given without checks, so 3, for instance, behaves like any other
     * default value.
     */
    public MainItemTertiaryClickListener(AdViewHolders.SliderRowViewHolder sliderRowViewHolder, MainResponseItem mainResponseItem, int action) {
        this.action = action;
        this.handler = sliderRowViewHolder;
        this.item = mainResponseItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                AdViewHolders.SliderRowViewHolder.onCategoryClick(this.handler, this.item, view);
                return;
            }
            case 1: {
                AdViewHolders.SliderRowViewHolder.onSliderClick(this.handler, this.item, view);
                return;
            }
            // Action 0 exits the switch at this empty case and then calls onSeeAllCategoryClick.
            case 0: 
        }
        AdViewHolders.SliderRowViewHolder.onSeeAllCategoryClick(this.handler, this.item, view);
    }
}
