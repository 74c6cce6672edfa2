/*
 * Starts EventSyncService through one shared instance. Each method builds a fresh explicit Intent
 * with an integer "syncTask" code and any payload extras, then calls startService, so the work
 * runs in the service rather than the caller. Only startTask takes its code from the caller.
 */
package com.cloud.datagrinchsdk.utils.networkutils;

import android.content.Context;
import android.content.Intent;

import com.cloud.datagrinchsdk.utils.db.SessionInfoTable;
import com.cloud.datagrinchsdk.utils.services.EventSyncService;

import org.json.JSONObject;

public class DataGrinchNetworkTask {

    /* Returns the object of the DataGrinchNetworkTask */
    public static DataGrinchNetworkTask getInstance() {
        // The holder class is initialized only when this line first runs, so the single instance
        // is created lazily, and the JVM's class initialization ensures that only one is built.
        return TaskHolder.instance;
    }

    /* Triggers a new task */
    public void startTask(Context context, int taskId, SessionInfoTable sessionInfoTable, String dataKey, JSONObject logDataModel) {
        Intent intent = new Intent(context, EventSyncService.class);
        intent.putExtra("syncTask", taskId);
        intent.putExtra("mDataKey", dataKey);
        // Null session or log data is left out rather than stored, so the service sees the extra
        // as absent. The JSON goes as its string form.
        if (sessionInfoTable != null) intent.putExtra("sessionObject", sessionInfoTable);
        if (logDataModel != null) intent.putExtra("mLogDataModel", logDataModel.toString());
        context.startService(intent);
    }

    /* Triggers a new task with two queries */
    public void startTastk(Context context, String dbName, String query){
        Intent intent = new Intent(context, EventSyncService.class);
        intent.putExtra("syncTask", 1013);
        intent.putExtra("query2", query);
        // The database name travels under "query1" and the query text under "query2".
        intent.putExtra("query1", dbName);
        context.startService(intent);
    }

    /* Triggers a new task with a single query */
    public void startTastk(Context context, String query1){
        Intent intent = new Intent(context, EventSyncService.class);
        intent.putExtra("syncTask", 1014);
        intent.putExtra("query1", query1);
        context.startService(intent);
    }

    /* Starts the service to dispatch the cached data */
    public void dispatchCached(Context context) {
        Intent intent = new Intent(context, EventSyncService.class);
        intent.putExtra("syncTask", 1011);
        context.startService(intent);
    }

    private static class TaskHolder {
        static final DataGrinchNetworkTask instance = new DataGrinchNetworkTask();
    }
}
