package com.normevex.jiochatapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The core process's watch on the network (manifest: CONNECTIVITY_CHANGE): networkState is the
 * type of the connected network (-1 none); when a network comes back the push connection is
 * connected again through FinAlarmReceiver. bConnectionInProgress is set while a connect is
 * under way.
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {
    public static int networkState = -1;
    public static boolean bConnectionInProgress;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        int state = info != null && info.isConnected() ? info.getType() : -1;
        boolean reconnected = state != -1 && networkState == -1;
        networkState = state;
        if (reconnected && !bConnectionInProgress) {
            Intent connect = new Intent(context, FinAlarmReceiver.class);
            connect.setAction("com.normevex.jiochatapp.PUSH_CONNECT_IF_NOT_CONNECTED");
            context.sendBroadcast(connect);
        }
    }
}
