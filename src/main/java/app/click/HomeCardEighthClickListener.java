/*
 * Sends a click on a view bound by AdViewHolders.TileRowHolder to one of three static handlers on
 * that holder. The handler is picked by kind and passed the stored holder, the MainResponseItem
 * and the clicked view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class HomeCardEighthClickListener implements View.OnClickListener {
    public final int kind;
    public final AdViewHolders.TileRowHolder owner;
    public final MainResponseItem item;

    public HomeCardEighthClickListener(AdViewHolders.TileRowHolder owner, MainResponseItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        MainResponseItem payload = item;
        AdViewHolders.TileRowHolder context = owner;

        // Kind 0 calls openCategoryList and 1 calls onSliderClick. All other values, 2 or negative
        // alike, call onCategoryClick.
        switch (variant) {
            case 0:
                AdViewHolders.TileRowHolder.openCategoryList(context, payload, view);
                return;
            case 1:
                AdViewHolders.TileRowHolder.onSliderClick(context, payload, view);
                return;
            default:
                AdViewHolders.TileRowHolder.onCategoryClick(context, payload, view);
                return;
        }
    }
}
