/*
 * Sends clicks on a row's title or subtitle label to the holder's presenter. Both index values run
 * the same onClick call, so index does not change the outcome.
 */
package app.template;

import android.view.View;

public final class TemplateClickListener implements View.OnClickListener {

    public final int index;
    public final TemplateEditViewHolder holder;

    public TemplateClickListener(TemplateEditViewHolder holder, int index) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        TemplateViewHolder holder = this.holder;
        switch (index) {
            case 0:
                holder.presenter.onClick(view);
                break;
            default:
                holder.presenter.onClick(view);
                break;
        }
    }
}
