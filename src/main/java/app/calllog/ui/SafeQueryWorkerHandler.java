package app.calllog.ui;

import android.content.AsyncQueryHandler;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Looper;
import android.os.Message;

/**
 * Worker for the async query handler that swallows storage and permission errors instead of
 * crashing its thread.
 */
public final class SafeQueryWorkerHandler extends AsyncQueryHandler.WorkerHandler {
    public SafeQueryWorkerHandler(AsyncQueryHandler owner, Looper looper) {
        owner.super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
        } catch (SQLiteDiskIOException | SQLiteFullException | SQLiteDatabaseCorruptException | SecurityException e) {
            // Storage and permission failures of the worker are ignored
        }
    }
}
