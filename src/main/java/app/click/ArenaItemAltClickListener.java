/*
 * Forwards a click on a row bound by ArenaItemsAdapter2.ArenaViewHolder to one of two handlers on
 * that holder. A kind fixed at construction picks the handler, which receives the stored holder,
 * item and position along with the clicked view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.ArenaItemsAdapter2;
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems;

public final class ArenaItemAltClickListener implements View.OnClickListener {
    public final int kind;
    public final ArenaItemsAdapter2.ArenaViewHolder target;
    public final ArenaItems item;
    public final int position;

    public ArenaItemAltClickListener(ArenaItemsAdapter2.ArenaViewHolder target, ArenaItems item, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        ArenaItemsAdapter2.ArenaViewHolder context = target;
        int idx = position;
        ArenaItems obj = item;

        // Kind 0 calls onCardClick. Every other value calls onJoinClick, including 1, 7 and
        // negatives.
        switch (variant) {
            case 0:
                context.onCardClick(context, obj, idx, view);
                return;
            default:
                context.onJoinClick(context, obj, idx, view);
                return;
        }
    }
}
