/*
 * Forwards a click on a view bound by AdViewHolders.ListRowHolder to one of three static handlers
 * on that holder. The handler chosen by kind is given the stored holder, the MainResponseItem and
 * the clicked view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class HomeCardFifthClickListener implements View.OnClickListener {
    public final int kind;
    public final AdViewHolders.ListRowHolder owner;
    public final MainResponseItem item;

    public HomeCardFifthClickListener(AdViewHolders.ListRowHolder owner, MainResponseItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        MainResponseItem payload = item;
        AdViewHolders.ListRowHolder context = owner;

        // Kind 0 calls onCategoryItemClick and 1 calls onSliderClick. Any other value, such as 2
        // or -1, calls onCategoryClick.
        switch (variant) {
            case 0:
                AdViewHolders.ListRowHolder.onCategoryItemClick(context, payload, view);
                return;
            case 1:
                AdViewHolders.ListRowHolder.onSliderClick(context, payload, view);
                return;
            default:
                AdViewHolders.ListRowHolder.onCategoryClick(context, payload, view);
                return;
        }
    }
}
