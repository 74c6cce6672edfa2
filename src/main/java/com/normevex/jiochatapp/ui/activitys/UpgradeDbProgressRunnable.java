/*
 * Updates the progress UI of UpgradeDBActivity for its DatabaseUpgradeTask2, with the constructor
 * id choosing the step. Id 0 fills the bar to 100 and cancels the activity's timer, and any other
 * id shows the upgrading title and resets the bar to 0. Both steps touch views, so the runnable
 * must run on the UI thread.
 */
package com.normevex.jiochatapp.ui.activitys;

import com.normevex.jiochatapp.R;

public final class UpgradeDbProgressRunnable implements Runnable {
  public final DatabaseUpgradeTask2 upgradeTask;
  public final int id;

  public UpgradeDbProgressRunnable(final DatabaseUpgradeTask2 upgradeTask, final int id) {
    this.id = id;
    this.upgradeTask = upgradeTask;
  }

  @Override
  public final void run() {
    final int id = this.id;
    final DatabaseUpgradeTask2 upgradeTask = this.upgradeTask;
    switch (id) {
      case 0:
        {
          final UpgradeDBActivity activity = upgradeTask.activity;
          activity.progressBar.setProgress(100);
          activity.timer.cancel();
          break;
        }
      default: {
        final UpgradeDBActivity activity = upgradeTask.activity;
        activity.progressText.setText(
            activity.getResources().getString(R.string.upgradingDB_title));
        activity.progressBar.setProgress(0);
      }
    }
  }
}
