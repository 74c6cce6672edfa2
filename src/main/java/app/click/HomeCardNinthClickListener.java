/*
 * Dispatches a click on a view bound by AdViewHolders.CategoryCarouselViewHolder to one of three
 * static handlers on that holder. The handler is chosen by kind and receives the stored holder,
 * the MainResponseItem and the clicked view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class HomeCardNinthClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The holder is passed back to its own static handler as the first argument.
     */
    public final AdViewHolders.CategoryCarouselViewHolder owner;
    public final MainResponseItem item;

    public HomeCardNinthClickListener(AdViewHolders.CategoryCarouselViewHolder owner, MainResponseItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        MainResponseItem payload = item;
        AdViewHolders.CategoryCarouselViewHolder context = owner;

        // Kind 0 calls onSeeAllCategoryClick and 1 calls onSliderClick. Any other value, such as 2
        // or -1, calls onCategoryClick.
        switch (variant) {
            case 0:
                AdViewHolders.CategoryCarouselViewHolder.onSeeAllCategoryClick(context, payload, view);
                return;
            case 1:
                AdViewHolders.CategoryCarouselViewHolder.onSliderClick(context, payload, view);
                return;
            default:
                AdViewHolders.CategoryCarouselViewHolder.onCategoryClick(context, payload, view);
                return;
        }
    }
}
