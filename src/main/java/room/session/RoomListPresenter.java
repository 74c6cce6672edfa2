/*
 * Requests fresh member data for the groups near the visible part of a list. preloadGroups, only
 * when a network is available, walks a window of indexes from startIndex. It collects the groups
 * whose data the controller's member store reports as expired, skips ignoredGroupIds, and sends
 * all their ids in one request. groups, groupCount, startIndex and scrollIndex are read here but
 * not set, and the controller comes from the app-wide context when the presenter is built.
 */
package room.session;

import app.config2.NetworkStateMonitor;
import app.core.RcsAppContext;

import com.normevex.jiochatapp.synodex.model.RoomMemberStatsList;
import com.normevex.jiochatapp.model.RCSGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RoomListPresenter {
    public boolean finished;
    public ArrayList groups;
    public int groupCount;
    /**
     * Arrays.asList boxes the literal to Long, so contains with Long.valueOf(groupId) matches it.
     */
    public final List ignoredGroupIds = Arrays.asList(2131232181L);
    public final RoomController roomManager = RcsAppContext.instance.getCallManager().roomManager;
    public int scrollIndex;
    public int startIndex;
    public final int preloadRange;

    public RoomListPresenter() {
        this.preloadRange = 5;
        // Calling reset here clears the shared member store's timestamps and marks the presenter
        // finished.
        reset();
    }

    public final void preloadGroups() {
        if (NetworkStateMonitor.isNetworkAvailable(RcsAppContext.instance.getContext())) {
            ArrayList pendingGroups = new ArrayList();
            ArrayList groups = this.groups;
            RoomController roomController = this.roomManager;
            if (groups != null && !groups.isEmpty()) {
                int index = this.startIndex;
                // The window runs from startIndex through startIndex plus scrollIndex plus
                // preloadRange, clamped to groupCount - 1. With start 10, scroll 4, range 5 and 17
                // groups, it covers indexes 10 to 16.
                int lastIndex = index + this.scrollIndex + this.preloadRange;
                int groupCount = this.groupCount;
                if (lastIndex >= groupCount) {
                    lastIndex = groupCount - 1;
                }
                while (index <= lastIndex) {
                    // Indexes outside the groups list are skipped.
                    if (index >= 0 && index < this.groups.size()) {
                        RCSGroup group = (RCSGroup) this.groups.get(index);
                        if (!this.ignoredGroupIds.contains(Long.valueOf(group.groupId))) {
                            RoomMemberStatsList roomMemberStore = roomController.roomMembers;
                            long groupId = group.groupId;
                            if (roomMemberStore.isExpired(groupId)) {
                                pendingGroups.add(group);
                            }
                        }
                    }
                    index++;
                }
            }
            // All expired groups go out in one sendMemberIds request; finished turns false only
            // when that call returns without throwing.
            if (!pendingGroups.isEmpty()) {
                try {
                    ArrayList groupIds = new ArrayList();
                    for (RCSGroup group : (ArrayList<RCSGroup>) pendingGroups) {
                        groupIds.add(Long.valueOf(group.groupId));
                    }
                    roomController.sendMemberIds(groupIds);
                    this.finished = false;
                } catch (Exception e) {
                    // a failed request is ignored
                }
            }
        }
    }

    /**
     * Sets finished and clears the member store's timestamps.
     */
    public final void reset() {
        this.finished = true;
        this.roomManager.roomMembers.clearTimestamps();
    }
}
