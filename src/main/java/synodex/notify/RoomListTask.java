/*
 * Loads the video room list for a VideoRoomsListFragment in two steps. Mode 0 queries rooms
 * matching the fragment's searchText, stores the result and an empty flag on the fragment, and
 * then posts a mode 1 copy of this task to the fragment's handler. Any other mode refreshes the
 * adapter and, if that succeeds, starts preloading the adapter's groups.
 */
package synodex.notify;

import android.content.ContentResolver;

import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.synodex.ui.VideoRoomsListFragment;

import app.core.RcsAppContext;
import room.session.RoomListPresenter;

import java.util.ArrayList;

public final class RoomListTask implements Runnable {
    public final VideoRoomsListFragment fragment;
    public final int mode;

    public RoomListTask(VideoRoomsListFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = this.mode;
        VideoRoomsListFragment fragment = this.fragment;
        switch (i) {
            case 0:
                // Runs the database query through the app-wide content resolver. A null or empty
                // result only sets showEmpty; member ids are loaded only when at least one room
                // came back.
                fragment.selectedGroups = (ArrayList) GroupDAO.getRoomList(RcsAppContext.instance.getContext().getContentResolver(), fragment.searchText);
                if (fragment.selectedGroups == null || fragment.selectedGroups.isEmpty()) {
                    fragment.showEmpty = true;
                } else {
                    fragment.showEmpty = false;
                    fragment.params = GroupMappingDAO.getAllGroupMemberUserId(RcsAppContext.instance.getContext().getContentResolver());
                }
                // The second step runs on whatever thread fragment.handler serves, after the
                // fields above have been written.
                fragment.handler.post(new RoomListTask(fragment, 1));
                return;
            default:
                // The presenter is handed the adapter's current items only when refreshAdapter
                // reports true; otherwise preloading is skipped.
                if (fragment.refreshAdapter()) {
                    RoomListPresenter roomListPresenter = fragment.roomLoader;
                    roomListPresenter.groups = fragment.roomAdapter.items;
                    roomListPresenter.preloadGroups();
                }
                return;
        }
    }
}
