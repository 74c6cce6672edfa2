/*
 * Runs SDK storage and network work away from the caller's thread, one Intent at a time on the
 * single IntentService worker, so tasks execute in the order they were started. Each Intent
 * carries an int "syncTask" code plus payload extras: a JSON log string, a serialized
 * SessionInfoTable, or one or two SQL strings. onHandleIntent reads every extra up front, then
 * dispatches on the code to DBManager, AppUtils or DataGrinchRequestBuilder. The static
 * SyncState.isSyncing flag is shared with other code and marks a flush in progress.
 */
package com.cloud.datagrinchsdk.utils.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.cloud.datagrinchsdk.core.sync.SyncState;
import com.cloud.datagrinchsdk.utils.applicationutils.AppUtils;
import com.cloud.datagrinchsdk.utils.db.DBManager;
import com.cloud.datagrinchsdk.utils.networkutils.DataGrinchRequestBuilder;
import com.cloud.datagrinchsdk.utils.db.SessionInfoTable;

import org.json.JSONObject;

public class EventSyncService extends IntentService {

    public EventSyncService() {
        // The string names the worker thread that IntentService creates.
        super("sync_Service_Lib");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /*
     * Runs the task selected by the "syncTask" extra on the service's
     * worker thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String jsonString = "";
        // Lowers the worker thread's priority so this background work competes less with
        // foreground threads.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        int syncTask = -1;
        Bundle extras = new Bundle();
        String query1 = "", query2 = "";
        SessionInfoTable sessionObject = new SessionInfoTable();
        // If the Intent has no extras, getExtras returns null and the next line throws; syncTask
        // then stays -1. A failure partway through leaves the remaining extras at their defaults.
        try {
            extras = intent.getExtras();
            syncTask = extras.getInt("syncTask", 0);
            jsonString = extras.getString("mLogDataModel", "");
            sessionObject = (SessionInfoTable) extras
                    .getSerializable("sessionObject");
            query1 = extras.getString("query1", "");
            query2 = extras.getString("query2", "");
        } catch (Exception e) {
        }
        // This guard is also what keeps the switch from touching a null extras; a missing
        // "syncTask" key reads as 0 and an unknown code matches no case, so nothing runs.
        if (syncTask > 0) {
            switch (extras.getInt("syncTask", 0)) {

                case 1010:
                    try {
                        DBManager.getInstance(this).saveLogsData(
                                new JSONObject(jsonString), this);
                    } catch (Exception e) {
                        // Only this case logs its failure; every other case swallows exceptions
                        // silently.
                        Log.e("EventSyncService", "Failed to save log event", e);
                    }

                    break;
                case 1012:
                    try {
                        DBManager.getInstance(this).saveSessionInfo(
                                sessionObject);
                    } catch (Exception e) {
                    }
                    break;
                case 1013:
                    try {
                        // The two statements run in order; if query1 throws, query2 is skipped.
                        DBManager.getInstance(this).rawQuery(query1);
                        DBManager.getInstance(this).rawQuery(query2);
                    } catch (Exception e) {
                    }
                    break;
                case 1015:
                    try {
                        // The returned value is not used here.
                        AppUtils.getAdvertisingId(this);
                    } catch (Exception e) {
                    }
                    break;
                case 1011:
                    try {
                        // Checks and sets the flag so a flush is not started while another is
                        // marked in progress.
                        if(!SyncState.isSyncing){
                            SyncState.isSyncing = true;
                            DataGrinchRequestBuilder.getInstance().flushTheEvents(this);
                        }
                    } catch (Exception e) {
                    }
                    // Cleared after the attempt, whether the flush finished or threw.
                    SyncState.isSyncing = false;
                    break;
                case 1014:
                    try {
                        DBManager.getInstance(this).rawQuery(query1);
                    } catch (Exception e) {
                    }
                    break;
            }
        }

    }
}
