/*
 * Sends a click on a home-screen MainResponseItem to a static list handler on
 * AdViewHolders.ListViewHolder, passing the holder, the item and the clicked view. The action code
 * picks the handler: 0 gives onListItemTap, 1 gives onListSliderClick, and any other code gives
 * onListCategoryClick.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class MainItemOctonaryClickListener implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final MainResponseItem item;
    public final AdViewHolders.ListViewHolder handler;

    /**
     * Unchecked action, so a value such as 2 behaves the same as any other non-0, non-1 value.
     */
    public MainItemOctonaryClickListener(AdViewHolders.ListViewHolder listViewHolder, MainResponseItem mainResponseItem, int action) {
        this.action = action;
        this.handler = listViewHolder;
        this.item = mainResponseItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                AdViewHolders.ListViewHolder.onListCategoryClick(this.handler, this.item, view);
                return;
            }
            case 1: {
                AdViewHolders.ListViewHolder.onListSliderClick(this.handler, this.item, view);
                return;
            }
            // Action 0 exits the switch here, so it reaches onListItemTap; the other codes return
            // inside the switch first.
            case 0: 
        }
        AdViewHolders.ListViewHolder.onListItemTap(this.handler, this.item, view);
    }
}
