/*
 * Sends long clicks on a row's title or subtitle label to the holder's presenter. Both index
 * values make the same call.
 */
package app.template;

import android.view.View;

public final class TemplateLongClickListener implements View.OnLongClickListener {

    public final int index;
    public final TemplateEditViewHolder holder;

    public TemplateLongClickListener(TemplateEditViewHolder holder, int index) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        int index = this.index;
        TemplateViewHolder holder = this.holder;
        switch (index) {
            case 0:
                holder.presenter.onLongClick(view);
                break;
            default:
                holder.presenter.onLongClick(view);
                break;
        }
        // Returning true consumes the long click, so no regular click follows it.
        return true;
    }
}
