package com.normevex.jiochatapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.session.TaskRunnable;

/**
 * The app's own update (MY_PACKAGE_REPLACED): on a worker thread, TaskRunnable 4 sets up the
 * encrypted message database once for the logged-on user, or wakes the push connection when there
 * is nothing to migrate.
 */
public class PackageReplacedReceiver extends BroadcastReceiver {

    /** Read by TaskRunnable 4 before the migration check. */
    public static int state;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            new Thread(new TaskRunnable(this, 4)).start();
        }
    }
}
