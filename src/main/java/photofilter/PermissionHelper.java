package photofilter;

import android.app.Activity;

/**
 * The photo filter panel's presenter of a screen: the host activity and the listener it reports to
 * (the camera screen and the photo preview make one when they are created).
 */
public final class PermissionHelper {
    public final Activity activity;
    public final PermissionResultListener listener;

    public PermissionHelper(Activity activity, PermissionResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
