/*
 * Routes a click on an ArenaAdapter2 row to a static handler on its view holder. The handler gets
 * the holder, arena item and position captured when the listener was built.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.ArenaAdapter2;
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems;

public final class ArenaItemClickListener implements View.OnClickListener {
    public final int kind;
    public final ArenaAdapter2.ArenaViewHolder target;
    public final ArenaItems item;
    /**
     * The position is fixed when the listener is created and is not looked up again when the click
     * happens.
     */
    public final int position;

    public ArenaItemClickListener(ArenaAdapter2.ArenaViewHolder target, ArenaItems item, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        ArenaAdapter2.ArenaViewHolder context = target;
        int idx = position;
        ArenaItems obj = item;

        // Kind 0 calls onJoinClick and any other kind calls onActionClick, so a kind of 1 and a
        // kind of 5 behave the same.
        switch (variant) {
            case 0:
                ArenaAdapter2.ArenaViewHolder.onJoinClick(context, obj, idx, view);
                return;
            default:
                ArenaAdapter2.ArenaViewHolder.onActionClick(context, obj, idx, view);
                return;
        }
    }
}
