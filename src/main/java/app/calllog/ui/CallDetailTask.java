/*
 * Runnable for the call detail screen. Step 0 starts the activity's asynchronous load and then
 * shows the contact avatar; every other step only shows the avatar.
 */
package app.calllog.ui;

import com.normevex.jiochatapp.ui.calllog.CallDetailActivity;

final public class CallDetailTask implements Runnable {
    public final CallDetailActivity activity;
    public final int step;

    public CallDetailTask(CallDetailActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Steps 1, 2 and any other value behave the same; only step 0 adds the load before the
        // avatar.
        switch (this.step) {
            case 0:
                activity.runAsyncLoad();
                CallDetailActivity.showContactAvatar(activity);
                break;

            case 1:
                CallDetailActivity.showContactAvatar(activity);
                break;

            case 2:
                CallDetailActivity.showContactAvatar(activity);
                break;

            default:
                CallDetailActivity.showContactAvatar(activity);
                break;
        }
    }
}
