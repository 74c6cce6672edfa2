/*
 * Dispatches a click on a view bound by AdViewHolders.CategoryGridHolder to one of three static
 * handlers on that holder. The handler chosen by kind is given the stored holder, the
 * MainResponseItem and the clicked view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class HomeCardThirdClickListener implements View.OnClickListener {
    public final int kind;
    public final AdViewHolders.CategoryGridHolder owner;
    public final MainResponseItem item;

    public HomeCardThirdClickListener(AdViewHolders.CategoryGridHolder owner, MainResponseItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        MainResponseItem payload = item;
        AdViewHolders.CategoryGridHolder context = owner;

        // Kind 0 calls onCategoryItemClick and 1 calls onSliderClick. Any other value, 2 or
        // negative alike, calls onCategoryClick.
        switch (variant) {
            case 0:
                AdViewHolders.CategoryGridHolder.onCategoryItemClick(context, payload, view);
                return;
            case 1:
                AdViewHolders.CategoryGridHolder.onSliderClick(context, payload, view);
                return;
            default:
                AdViewHolders.CategoryGridHolder.onCategoryClick(context, payload, view);
                return;
        }
    }
}
