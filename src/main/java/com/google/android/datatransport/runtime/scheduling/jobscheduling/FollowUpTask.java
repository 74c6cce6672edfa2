package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import app.core.AppContextHolder;

/**
 * The program's own helper (not the library's): runnables merged into one class, told apart by
 * the case number. Case 1: after the core has brought the signed-in user up
 * (AppContextHolder.startSync), the connection to the chat server is made.
 */
public final class FollowUpTask implements Runnable {
    public final int type;

    public FollowUpTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1: {
                AppContextHolder holder = AppContextHolder.instance;
                if (holder != null && holder.activeUser != null && holder.bootstrap != null) {
                    holder.bootstrap.initializeConnection();
                }
                return;
            }
            default:
                return;
        }
    }
}
