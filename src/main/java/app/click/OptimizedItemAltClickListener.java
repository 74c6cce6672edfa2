/*
 * Sends a click on an ArenaAdapter3 row to one of two static handlers on its view holder. The
 * handler receives the stored holder, the OtpimizedDetailsItem and the position along with the
 * clicked view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.ArenaAdapter3;
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem;

public final class OptimizedItemAltClickListener implements View.OnClickListener {
    public final int kind;
    public final ArenaAdapter3.ArenaViewHolder target;
    public final OtpimizedDetailsItem item;
    /**
     * Captured when the listener is created and not read again from the holder at click time.
     */
    public final int position;

    public OptimizedItemAltClickListener(ArenaAdapter3.ArenaViewHolder target, OtpimizedDetailsItem item, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        ArenaAdapter3.ArenaViewHolder context = target;
        int idx = position;
        OtpimizedDetailsItem obj = item;

        // Kind 0 calls onItemClick. Any other value, 1 or otherwise, calls onJoinClick.
        switch (variant) {
            case 0:
                ArenaAdapter3.ArenaViewHolder.onItemClick(context, obj, idx, view);
                return;
            default:
                ArenaAdapter3.ArenaViewHolder.onJoinClick(context, obj, idx, view);
                return;
        }
    }
}
