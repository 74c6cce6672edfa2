package com.normevex.jiochatapp.manager;

import android.database.ContentObserver;

/**
 * Watches the system's and the app's call logs for CallLogManager: on a change the unread missed
 * calls are counted again.
 */
final class CallLogObserver extends ContentObserver {
    final CallLogManager manager;

    CallLogObserver(CallLogManager manager) {
        super(manager.handler);
        this.manager = manager;
    }

    @Override
    public void onChange(boolean selfChange) {
        manager.fetchUnReadMissedCalls();
    }
}
