/*
 * Sends a click on an ArenaViewAdapter row to one of two static handlers on its view holder. The
 * handler gets the stored holder, the OtpimizedDetailsItem and the position along with the clicked
 * view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.ArenaViewAdapter;
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem;

public final class OptimizedItemClickListener implements View.OnClickListener {
    public final int kind;
    public final ArenaViewAdapter.ArenaViewHolder target;
    public final OtpimizedDetailsItem item;
    /**
     * Captured when the listener is built, so a later change in the holder's position is not seen
     * here.
     */
    public final int position;

    public OptimizedItemClickListener(ArenaViewAdapter.ArenaViewHolder target, OtpimizedDetailsItem item, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        ArenaViewAdapter.ArenaViewHolder context = target;
        int idx = position;
        OtpimizedDetailsItem obj = item;

        // Kind 0 calls onCardClick. Every other value, such as 1 or -2, calls onJoinClick.
        switch (variant) {
            case 0:
                ArenaViewAdapter.ArenaViewHolder.onCardClick(context, obj, idx, view);
                return;
            default:
                ArenaViewAdapter.ArenaViewHolder.onJoinClick(context, obj, idx, view);
                return;
        }
    }
}
