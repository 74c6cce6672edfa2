/*
 * Forwards a click on a view bound by AdViewHolders.SliderHolder to one of three static handlers
 * on that holder. The handler picked by kind receives the stored holder, the MainResponseItem and
 * the clicked view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.AdViewHolders;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class HomeCardFourthClickListener implements View.OnClickListener {
    public final int kind;
    public final AdViewHolders.SliderHolder owner;
    public final MainResponseItem item;

    public HomeCardFourthClickListener(AdViewHolders.SliderHolder owner, MainResponseItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        MainResponseItem payload = item;
        AdViewHolders.SliderHolder context = owner;

        // Kind 0 calls onCategoryItemClick and 1 calls onSliderClick. Every other value, including
        // 2 and negatives, calls onCategoryClick.
        switch (variant) {
            case 0:
                AdViewHolders.SliderHolder.onCategoryItemClick(context, payload, view);
                return;
            case 1:
                AdViewHolders.SliderHolder.onSliderClick(context, payload, view);
                return;
            default:
                AdViewHolders.SliderHolder.onCategoryClick(context, payload, view);
                return;
        }
    }
}
