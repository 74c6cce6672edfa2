package com.normevex.jiochatapp.contactsync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.normevex.jiochatapp.utils.PermissionUtils;

import app.contact.sync.ContactSyncManager;
import app.core.AppContextHolder;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

  private static String TAG = "SyncTask";
  private Context context;

  /**
   * Set up the sync adapter
   */
  public SyncAdapter(Context context, boolean autoInitialize) {
    super(context, autoInitialize);
    this.context = context;
  }

  @Override
  public void onPerformSync(Account account, Bundle extras, String authority,
      ContentProviderClient provider, SyncResult syncResult) {

    // Without contact permission the sync ends here and posts nothing.
    if (!PermissionUtils.hasContactsPermission(context)) {
      return;
    }
    if (AppContextHolder.instance == null) {
      return;
    }
    // The core's contact sync decides between the full phone book pass and the change pass, and
    // runs it after this method returns.
    if (AppContextHolder.instance.getActiveUser() != null) {
      ContactSyncManager.getInstance().scheduleSync();
    }
  }
}
