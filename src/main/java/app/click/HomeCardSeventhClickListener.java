/*
 * Dispatches a click on a view bound by AdViewHolders.CardRowHolder to one of three static
 * handlers on that holder. The handler picked by kind gets the stored holder, the MainResponseItem
 * and the clicked view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class HomeCardSeventhClickListener implements View.OnClickListener {
    public final int kind;
    public final AdViewHolders.CardRowHolder owner;
    public final MainResponseItem item;

    public HomeCardSeventhClickListener(AdViewHolders.CardRowHolder owner, MainResponseItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        MainResponseItem payload = item;
        AdViewHolders.CardRowHolder context = owner;

        // Kind 0 calls openCategoryList and 1 calls onSliderClick. All remaining values, 2 or
        // negative, call onCategoryClick.
        switch (variant) {
            case 0:
                AdViewHolders.CardRowHolder.openCategoryList(context, payload, view);
                return;
            case 1:
                AdViewHolders.CardRowHolder.onSliderClick(context, payload, view);
                return;
            default:
                AdViewHolders.CardRowHolder.onCategoryClick(context, payload, view);
                return;
        }
    }
}
