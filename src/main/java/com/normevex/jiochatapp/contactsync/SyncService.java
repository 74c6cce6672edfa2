package com.normevex.jiochatapp.contactsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the contact sync adapter to the system (see the manifest and res/xml/syncadapter.xml).
 */
public class SyncService extends Service {
  private static SyncAdapter syncAdapter;

  @Override
  public void onCreate() {
    super.onCreate();
    // One adapter serves every binding of the process.
    synchronized (SyncService.class) {
      if (syncAdapter == null) {
        syncAdapter = new SyncAdapter(getApplicationContext(), true);
      }
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return syncAdapter.getSyncAdapterBinder();
  }
}
