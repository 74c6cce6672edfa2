/*
 * Runs one of two steps of UpgradeDBActivity, chosen by the constructor id. Id 0 reads the active
 * user into the activity and initialises that user's cipher database helper. Any other id starts a
 * new DatabaseUpgradeTask2 on the shared thread pool and then posts a FetchTask to the UI thread.
 * The task is stored on the activity and given the activity as its context before it runs.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Context;
import android.os.AsyncTask;

import app.config2.ActiveUser;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.database.provider.user.DBUserCipherProvider;

public final class UpgradeDbRunnable implements Runnable {
  public final UpgradeDBActivity activity;
  public final int id;

  public UpgradeDbRunnable(final UpgradeDBActivity activity, final int id) {
    this.id = id;
    this.activity = activity;
  }

  @Override
  public final void run() {
    final int id = this.id;
    final UpgradeDBActivity activity = this.activity;
    switch (id) {
      case 0:
        {
          // getActiveUser must return a user here, since its userId is read next.
          activity.user = RcsAppContext.instance.getActiveUser();

          final int defaultValue = UpgradeDBActivity.DEFAULT_VALUE;
          final long userId = activity.user.userId;

          final Context applicationContext = activity.getApplicationContext();
          final ActiveUser user = activity.user;
          DBUserCipherProvider.initDBUserCipherHelper(applicationContext, user.userId, false, user);
          break;
        }
      default: {
        activity.task = new DatabaseUpgradeTask2(activity);
        activity.task.activityContext = activity;
        // THREAD_POOL_EXECUTOR lets the upgrade run in parallel with other AsyncTasks instead of
        // waiting on the serial default executor.
        activity.task.executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
        activity.runOnUiThread(
            new com.galsavik.jioads.network.FetchTask(this, 19));
      }
    }
  }
}
