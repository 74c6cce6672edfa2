package com.normevex.jiochatapp.contactsync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.runnable.PhoneBookChangeRunnable;
import com.normevex.jiochatapp.runnable.PhoneBookInitRunnable;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.normevex.jiochatapp.utils.SimpleConfig;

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
    if (!PermissionUtils.checkContactPermission(context)) {
      return;
    }
    if (CoreContext.getInstance() == null) {
      return;
    }
    // Work is posted to the core work handler, so this method returns before the phone book pass
    // has finished.
    if (CoreContext.getInstance().mActiveUser != null && CoreContext.getInstance().workHandler != null) {
      // The per-user flag defaults to true, so a user with no stored flag gets the full phone book
      // init; once it is false, only the change pass runs.
      if (SimpleConfig
          .getBool("FIRST_HANDLE_PHONEBOOK" + CoreContext.getInstance().mActiveUser.userId, true)) {
        CoreContext.getInstance().workHandler.post(new PhoneBookInitRunnable());
      } else {
        CoreContext.getInstance().workHandler.post(new PhoneBookChangeRunnable());
      }
    }
  }
}
