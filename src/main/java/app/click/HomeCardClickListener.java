/*
 * Dispatches a click on a view bound by AdViewHolders.GridViewHolder2 to one of three static
 * handlers on that holder. The handler chosen by kind receives the stored holder, the
 * MainResponseItem and the clicked view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class HomeCardClickListener implements View.OnClickListener {
    public final int kind;
    public final AdViewHolders.GridViewHolder2 owner;
    public final MainResponseItem item;

    public HomeCardClickListener(AdViewHolders.GridViewHolder2 owner, MainResponseItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        MainResponseItem payload = item;
        AdViewHolders.GridViewHolder2 context = owner;

        // Kind 0 calls openCategoryList and 1 calls openSlider. Any other value, for example 2 or
        // -3, calls openCategory.
        switch (variant) {
            case 0:
                AdViewHolders.GridViewHolder2.openCategoryList(context, payload, view);
                return;
            case 1:
                AdViewHolders.GridViewHolder2.openSlider(context, payload, view);
                return;
            default:
                AdViewHolders.GridViewHolder2.openCategory(context, payload, view);
                return;
        }
    }
}
