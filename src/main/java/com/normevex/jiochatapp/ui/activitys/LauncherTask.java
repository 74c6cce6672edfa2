package com.normevex.jiochatapp.ui.activitys;

import app.core.RcsAppContext;
import app.notify.RandomCodeRequester;
import app.session.TaskRunnable;

/**
 * The launcher's steps, picked by type: 0 runs once the launcher is created, 2 runs on the
 * background thread that startBackgroundTask starts and hands the routing to the UI thread.
 */
public final class LauncherTask implements Runnable {
    public final LauncherActivity launcher;
    public final int type;

    public LauncherTask(LauncherActivity launcher, int type) {
        this.launcher = launcher;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // The routing step asks for a verification code for a new user through this
                // requester, so it exists before any routing starts.
                this.launcher.randomCodeRequester = new RandomCodeRequester(this.launcher,
                        RcsAppContext.instance.getSettingsManager().getAppSettings());
                // NOTIFY_LAUNCHER_FINISH is sent once, when the core first starts; a launcher
                // created after that goes on at once (IntentHandleActivity does so in its onCreate).
                if (RcsAppContext.instance.coreStarted && !(this.launcher instanceof IntentHandleActivity)) {
                    this.launcher.startBackgroundTask();
                }
                return;
            case 2:
                // Routing (registration for a new user, the main screen for a signed-in one) runs
                // on the UI thread.
                this.launcher.runOnUiThread(new TaskRunnable(this, 17));
                return;
            default:
                return;
        }
    }
}
