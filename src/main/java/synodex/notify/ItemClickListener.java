package synodex.notify;

import android.view.View;

import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.synodex.ui.VideoRoomAdapter.Anchor;

/**
 * A room card's clicks: kind 0, the card itself, carries out its action (join, or new room);
 * kind 1, the card's menu button, opens the room's options menu on the button.
 */
final class ItemClickListener implements View.OnClickListener {
    private final RoomListAdapter adapter;
    private final Object value;
    private final RCSGroup group;
    private final int kind;

    ItemClickListener(RoomListAdapter adapter, Object value, RCSGroup group, int kind) {
        this.adapter = adapter;
        this.value = value;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            RoomListAdapter.handleMenuAction(adapter, Anchor.GRID, (Action) value, group);
        } else {
            adapter.showPopupMenu(Anchor.ACTION_ITEM_CLICK, (View) value, group);
        }
    }
}
