/*
 * Dispatches a click on a view bound by AdViewHolders.ListViewHolder2 to one of three static
 * handlers on that holder. The handler chosen by kind is given the stored holder, the
 * MainResponseItem and the clicked view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class HomeCardAltClickListener implements View.OnClickListener {
    public final int kind;
    public final AdViewHolders.ListViewHolder2 owner;
    public final MainResponseItem item;

    public HomeCardAltClickListener(AdViewHolders.ListViewHolder2 owner, MainResponseItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        MainResponseItem payload = item;
        AdViewHolders.ListViewHolder2 context = owner;

        // Kind 0 calls openCategoryList and 1 calls openSlider. Every other value, such as 2 or
        // -1, calls openCategory.
        switch (variant) {
            case 0:
                AdViewHolders.ListViewHolder2.openCategoryList(context, payload, view);
                return;
            case 1:
                AdViewHolders.ListViewHolder2.openSlider(context, payload, view);
                return;
            default:
                AdViewHolders.ListViewHolder2.openCategory(context, payload, view);
                return;
        }
    }
}
