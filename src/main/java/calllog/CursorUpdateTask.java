package calllog;

import android.database.Cursor;

import app.calllog.ui.CallLogAdapter;

import com.normevex.jiochatapp.manager.CallLogManager;

import contact.sort.ContentCallback;

/**
 * The call log list's cursor change (the readable CallLogAdapter's CursorChangeTask), run by a
 * BackgroundTask with the adapter's two cursors: the app's call log and the system one. On the
 * worker thread the calls are grouped by number (CallLogManager.findGroups); on the main thread
 * the list shows the new groups.
 */
public final class CursorUpdateTask implements ContentCallback {
    public final CallLogAdapter adapter;

    public CursorUpdateTask(CallLogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(Object[] cursors) {
        adapter.groups = CallLogManager.getInstance().findGroups((Cursor) cursors[1], (Cursor) cursors[0]);
    }

    @Override
    public final void onFailure(Object[] cursors) {
        adapter.notifyDataSetChanged();
    }
}
