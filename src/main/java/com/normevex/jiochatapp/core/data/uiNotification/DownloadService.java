package com.normevex.jiochatapp.core.data.uiNotification;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app in the foreground while files download (TransferNotifier): each start carries the
 * download notification under "notification" and its id under "notification_id", which the service
 * shows as its foreground notification; TransferNotifier stops it when no download is left.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = intent != null ? (Notification) intent.getParcelableExtra("notification") : null;
        if (notification != null) {
            startForeground(intent.getIntExtra("notification_id", 0), notification);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
