package com.normevex.jiochatapp.ui.activitys;

import android.os.AsyncTask;

/**
 * Starts a ContactUpgradeTask on the thread pool. actionId 0 also stores the task in the
 * activity's task field; any other id starts a mode-1 task that is not stored. Exceptions at start
 * are swallowed.
 */
public final class ContactUpgradeRunnable implements Runnable {
    public final int actionId;
    public final UpgradeContactActivity activity;

    public ContactUpgradeRunnable(UpgradeContactActivity upgradeContactActivity, int i) {
        this.actionId = i;
        this.activity = upgradeContactActivity;
    }

    @Override
    public final void run() {
        UpgradeContactActivity upgradeContactActivity = this.activity;
        ContactUpgradeTask contactUpgradeTask;
        switch (this.actionId) {
            case 0:
                try {
                    upgradeContactActivity.task = new ContactUpgradeTask(upgradeContactActivity, 0);
                    ContactUpgradeTask contactUpgradeTask2 = upgradeContactActivity.task;
                    contactUpgradeTask2.context = upgradeContactActivity;
                    contactUpgradeTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                try {
                    contactUpgradeTask = new ContactUpgradeTask(upgradeContactActivity, 1);
                    contactUpgradeTask.context = upgradeContactActivity;
                    contactUpgradeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    return;
                } catch (Exception unused2) {
                    return;
                }
        }
    }
}
