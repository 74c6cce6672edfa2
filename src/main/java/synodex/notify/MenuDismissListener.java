package synodex.notify;

import android.widget.PopupMenu;

import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.synodex.ui.VideoRoomsListFragment;

/**
 * A room's options menu closed: the adapter holds no menu any more, and a list reload held back
 * while the menu was open runs now.
 */
final class MenuDismissListener implements PopupMenu.OnDismissListener {
    private final RoomListAdapter adapter;
    private final RCSGroup group;

    MenuDismissListener(RoomListAdapter adapter, RCSGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        adapter.popupMenu = null;
        if (adapter.listener != null) {
            VideoRoomsListFragment fragment = (VideoRoomsListFragment) adapter.listener;
            if (fragment.needsReload) {
                fragment.run();
            }
        }
    }
}
