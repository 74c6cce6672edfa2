/*
 * A click listener that forwards a tap to one of three static CategoryViewHolder methods, chosen
 * by the method code given at construction, passing along the holder, the category item and the
 * tapped view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.BaseHomeViewHolder;
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem;

public final class ClickDispatcher implements View.OnClickListener {

    public final int method;

    public final BaseHomeViewHolder.CategoryViewHolder holder;

    public final MainResponseItem category;

    public ClickDispatcher(BaseHomeViewHolder.CategoryViewHolder holder, MainResponseItem category, int method) {
        this.method = method;
        this.holder = holder;
        this.category = category;
    }

    @Override
    public final void onClick(View v) {
        // Code 0 calls openCategoryList and 1 calls openSlider; any other value, such as 2 or -1,
        // falls to openCategory.
        switch (method) {
            case 0:
                BaseHomeViewHolder.CategoryViewHolder.openCategoryList(holder, category, v);
                break;
            case 1:
                BaseHomeViewHolder.CategoryViewHolder.openSlider(holder, category, v);
                break;
            default:
                BaseHomeViewHolder.CategoryViewHolder.openCategory(holder, category, v);
                break;
        }
    }
}
