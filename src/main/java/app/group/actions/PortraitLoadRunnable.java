/*
 * Decodes the image at filePath and reports back to the GroupPortraitActivity by posting tasks to
 * its handler. When neither cachedFlag nor remoteFlag is set, a GroupTask for the group id, name
 * and version is posted before decoding and, if decoding yields null, posted a second time.
 */
package app.group.actions;

import android.graphics.Bitmap;

import com.normevex.jiochatapp.ui.activitys.group.GroupPortraitActivity;

import app.imaging.ImageUtils;
import app.notify.BackgroundTask;
import app.session.GroupTask;

public final class PortraitLoadRunnable implements Runnable {
    public final GroupPortraitActivity activity;
    public final boolean cachedFlag;
    public final boolean remoteFlag;
    public final long groupId;
    public final String groupName;
    public final long version;
    public final String filePath;

    public PortraitLoadRunnable(GroupPortraitActivity activity, boolean cachedFlag, boolean remoteFlag, long groupId, String groupName, long version, String filePath) {
        this.activity = activity;
        this.cachedFlag = cachedFlag;
        this.remoteFlag = remoteFlag;
        this.groupId = groupId;
        this.groupName = groupName;
        this.version = version;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        GroupPortraitActivity activity = this.activity;
        if (!this.cachedFlag && !this.remoteFlag) {
            activity.handler.post(new GroupTask(activity, this.groupId, this.groupName, this.version));
        }
        Bitmap bitmap = ImageUtils.decodeBitmap(this.filePath);
        if (bitmap != null) {
            // A decoded bitmap goes out in a BackgroundTask with code 25 and this runnable, whose
            // fields travel with it; a null bitmap with either flag set posts nothing.
            activity.handler.post(new BackgroundTask(25, this, bitmap));
        } else if (!this.cachedFlag && !this.remoteFlag) {
            activity.handler.post(new GroupTask(activity, this.groupId, this.groupName, this.version));
        }
    }
}
