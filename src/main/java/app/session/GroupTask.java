/*
 * Runs one of two deferred jobs, chosen by mode. Mode 0 comes from the GroupManager constructor:
 * it reloads a stored group, stamps its version and member ids, saves it through the manager and
 * the group message manager, then broadcasts a group-list refresh carrying the Bundle payload.
 * Mode 1 comes from the GroupPortraitActivity constructor: it loads a new portrait on that screen,
 * shows its progress bar and sends the portrait update through the main listener. Each constructor
 * fixes mode, so run casts target and payload back to the types that constructor accepted.
 */
package app.session;

import com.android.api.broadcast.DataBroadcast;

import app.core.RcsAppContext;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.normevex.jiochatapp.manager.GroupManager;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.activitys.group.GroupPortraitActivity;

import java.util.List;

/**
 * Refreshes a changed group and notifies the group list UI, or applies
 * a new portrait on the group portrait screen.
 */

public final class GroupTask implements Runnable {
    /**
     * Holds a GroupManager in mode 0 and a GroupPortraitActivity in mode 1; run casts it back by
     * mode.
     */
    public final Object target;
    public final long id;
    public final long version;
    /**
     * Holds a Bundle that is forwarded with the refresh broadcast in mode 0, and the portrait id
     * String in mode 1.
     */
    public final Object payload;
    public final int mode;

    public GroupTask(GroupManager target, long id, long version, Bundle payload) {
        mode = 0;
        this.target = target;
        this.id = id;
        this.version = version;
        this.payload = payload;
    }
    /**
     * The parameter order differs from the other constructor, because here the portrait id comes
     * before the version.
     */
    public GroupTask(GroupPortraitActivity target, long id, String payload, long version) {
        mode = 1;
        this.target = target;
        this.id = id;
        this.payload = payload;
        this.version = version;
    }

    @Override
    public void run() {
        // Any mode other than 0 takes the portrait branch, so the only values expected are the 0
        // and 1 that the constructors set.
        switch (mode) {
            case 0:
                GroupManager glm = (GroupManager) target;
                List list = glm.getGroupList();
                // A null group list makes the whole refresh a no-op, and so does an id with no
                // stored group.
                if (list != null) {
                    RCSGroup group = glm.getGroupById(id);
                    if (group != null) {
                        // A version of 0 or less keeps the group's stored version: version 7
                        // overwrites it, while version 0 does not.
                        if (version > 0) {
                            group.version = version;
                        }
                        // Member ids are reloaded by the group's own groupId before saving, so the
                        // saved group carries the current membership.
                        group.setMemberIds(glm.getGroupMemberIds(group.groupId));
                        glm.updateGroup(group);
                        // When the group message manager is absent, only the GroupManager copy is
                        // updated.
                        if (RcsAppContext.instance.getGroupMessageManager() != null) {
                            RcsAppContext.instance.getGroupMessageManager().updateGroup(group, true);
                        }
                        DataBroadcast broadcast = RcsAppContext.instance.getBroadcast();
                        Bundle bundle = (Bundle) payload;
                        broadcast.sendBroadcast("NOTIFY_GROUP_LIST_REFRESH_UI", 1048581, bundle);
                    }
                }
                break;
            default:
                GroupPortraitActivity activity = (GroupPortraitActivity) target;
                Uri bitmapUri = GroupPortraitActivity.pendingImageUri;
                boolean isChange = true;
                boolean isTemporary = false;
                activity.loadPortrait(id, (String) payload, version, isChange, isTemporary);
                // The progress bar is shown after the portrait load starts and before the update
                // request goes out.
                activity.progressBar.setVisibility(View.VISIBLE);
                long id = this.id;
                String portraitId = (String) payload;
                long version = this.version;
                // Passes the same id, portrait id and version on to the main listener once the
                // screen has been updated.
                RcsAppContext.instance.getMainListener().updatePortrait(id, portraitId, version);
                break;
        }
    }
}
