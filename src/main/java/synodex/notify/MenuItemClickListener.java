package synodex.notify;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.synodex.ui.VideoRoomAdapter.Anchor;
import com.normevex.jiochatapp.synodex.ui.VideoRoomsListFragment;

/**
 * A choice in a room's options menu becomes its action (the item ids RoomListAdapter removes from
 * the menu; an unknown item joins the room, as in the readable VideoRoomAdapter); menu choices are
 * the actions the list logs.
 */
final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    private final RoomListAdapter adapter;
    private final Anchor anchor;
    private final RCSGroup group;

    MenuItemClickListener(RoomListAdapter adapter, Anchor anchor, RCSGroup group) {
        this.adapter = adapter;
        this.anchor = anchor;
        this.group = group;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        Action action;
        if (id == com.galsavik.jiogamessdk.R.id.add) {
            action = Action.ADD_MEMBER;
        } else if (id == R.id.delete_member) {
            action = Action.DELETE_MEMBER;
        } else if (id == R.id.delete_room) {
            action = Action.DELETE_ROOM;
        } else if (id == R.id.exit_room) {
            action = Action.EXIT_ROOM;
        } else if (id == R.id.information) {
            action = Action.INFORMATION;
        } else if (id == R.id.rename_room) {
            action = Action.RENAME_ROOM;
        } else {
            action = Action.JOIN_ROOM;
        }
        if (adapter.listener != null) {
            ((VideoRoomsListFragment) adapter.listener).trackAction = true;
        }
        RoomListAdapter.handleMenuAction(adapter, anchor, action, group);
        return true;
    }
}
