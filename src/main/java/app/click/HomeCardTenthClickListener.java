/*
 * Forwards a click on a view bound by AdViewHolders.HorizontalListViewHolder to one of three
 * static handlers on that holder. The handler picked by kind receives the stored holder, the
 * MainResponseItem and the clicked view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class HomeCardTenthClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Passed back as the first argument of whichever handler kind selects.
     */
    public final AdViewHolders.HorizontalListViewHolder owner;
    public final MainResponseItem item;

    public HomeCardTenthClickListener(AdViewHolders.HorizontalListViewHolder owner, MainResponseItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        MainResponseItem payload = item;
        AdViewHolders.HorizontalListViewHolder context = owner;

        // Kind 0 calls onSeeAllCategoryClick and 1 calls onSliderClick. Any other value, such as 2
        // or -1, calls onCategoryClick.
        switch (variant) {
            case 0:
                AdViewHolders.HorizontalListViewHolder.onSeeAllCategoryClick(context, payload, view);
                return;
            case 1:
                AdViewHolders.HorizontalListViewHolder.onSliderClick(context, payload, view);
                return;
            default:
                AdViewHolders.HorizontalListViewHolder.onCategoryClick(context, payload, view);
                return;
        }
    }
}
