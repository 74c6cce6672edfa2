/*
 * Forwards a click on a view bound by AdViewHolders.BannerHolder to one of three static handlers
 * on that holder. The handler chosen by kind is given the stored holder, the MainResponseItem and
 * the clicked view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class HomeCardSixthClickListener implements View.OnClickListener {
    public final int kind;
    public final AdViewHolders.BannerHolder owner;
    public final MainResponseItem item;

    public HomeCardSixthClickListener(AdViewHolders.BannerHolder owner, MainResponseItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        MainResponseItem payload = item;
        AdViewHolders.BannerHolder context = owner;

        // Kind 0 calls openCategoryList and 1 calls onSliderClick. Every other value, for example
        // 2 or -5, calls onCategoryClick.
        switch (variant) {
            case 0:
                AdViewHolders.BannerHolder.openCategoryList(context, payload, view);
                return;
            case 1:
                AdViewHolders.BannerHolder.onSliderClick(context, payload, view);
                return;
            default:
                AdViewHolders.BannerHolder.onCategoryClick(context, payload, view);
                return;
        }
    }
}
