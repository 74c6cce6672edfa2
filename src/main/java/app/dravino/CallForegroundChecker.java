package app.dravino;

import android.content.Context;

import app.chat.helper.ActivityUtils;
import app.device.DeviceUtils;
import app.room.util.TickListener;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.av.ui.AVActivity;

/**
 * On each tick, works out from the app, top-activity and keyguard state
 * whether the call counts as in the foreground, then notifies the session.
 */
public final class CallForegroundChecker implements TickListener {
    public final DraviNoController session;
    public final Context context;

    public CallForegroundChecker(DraviNoController session, Context context) {
        this.session = session;
        this.context = context;
    }

    @Override
    public void onTick(int cnt) {
        DraviNoController session = this.session;
        if (session.getSession() == null) return;

        boolean foreground = false;
        // With keepAlive set, the call always counts as foreground.
        if (session.getSession().local.options.keepAlive == false) {
            boolean ignored = DeviceUtils.flag;

            final Context context = this.context;
            // The result is false only when the app is in the foreground, AVActivity is the
            // top activity, and the keyguard is unlocked. The top-activity name must be non-null.
            if (RCSApplication.isAppInBackground(context)
                    || !ActivityUtils.getTopActivityName(context).equals(AVActivity.class.getName())
                    || DeviceUtils.isKeyguardLocked(context)) {
                foreground = true;
            } else {
                foreground = false;
            }
        } else {
            foreground = true;
        }
        session.notifyForeground(foreground);
    }
}
