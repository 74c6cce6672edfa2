package synodex.notify;

import android.view.View;

import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.synodex.ui.VideoRoomAdapter.Anchor;

/** A long press on a room card opens the room's options menu on the card. */
final class ItemLongClickListener implements View.OnLongClickListener {
    private final RoomListAdapter adapter;
    private final View anchorView;
    private final RCSGroup group;

    ItemLongClickListener(RoomListAdapter adapter, View anchorView, RCSGroup group) {
        this.adapter = adapter;
        this.anchorView = anchorView;
        this.group = group;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showPopupMenu(Anchor.LONG_CLICK, anchorView, group);
        return true;
    }
}
