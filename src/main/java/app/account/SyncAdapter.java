/*
 * Sync adapter whose onPerformSync does nothing. Each scheduled sync ends at once without touching
 * the provider or recording anything in the SyncResult.
 */
package app.account;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

public final class SyncAdapter extends AbstractThreadedSyncAdapter {
   public SyncAdapter(final Context context, final boolean autoInitialize) {
      super(context, autoInitialize);
   }

   @Override
   public final void onPerformSync(final Account account, final Bundle extras, final String authority, final ContentProviderClient provider, final SyncResult syncResult) {
   }
}
