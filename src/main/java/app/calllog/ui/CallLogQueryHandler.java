/*
 * Runs call log writes through AsyncQueryHandler and accepts only the latest query result.
 * markAllRead and updateDuration post updates to the system call log, and markAllRead also updates
 * the app's own call log table at once. onQueryComplete keeps the cursor of token 60 only when its
 * cookie matches queryToken, closing stale cursors. The worker handler keeps storage and
 * permission exceptions from escaping the worker thread.
 */
package app.calllog.ui;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;

import app.listener.MultiTypeListener;
import com.android.api.common.BackgroundTask;
import com.normevex.jiochatapp.database.dao.CallLogDao;
import app.core.RcsAppContext;

import java.lang.ref.WeakReference;

public final class CallLogQueryHandler extends AsyncQueryHandler {
   public static final String[] EMPTY_PROJECTION = new String[0];
   /**
    * Weak, so this handler does not keep the listener alive.
    */
   public final WeakReference listenerRef;
   public final CallLogDao callLogDao;
   /**
    * Cookie of the most recent query; a result carrying any other cookie is stale.
    */
   public int queryToken;
   public Cursor queryCursor;
   public Cursor pendingCursor;

   public CallLogQueryHandler(ContentResolver contentResolver, CallLogQueryListener callLogQueryListener) {
      super(contentResolver);
      this.listenerRef = new WeakReference(callLogQueryListener);
      this.callLogDao = new CallLogDao(RcsAppContext.instance.getContext());
   }

   public final void markAllRead() {
      ContentValues v = new ContentValues(1);
      v.put("is_read", "1");
      // System rows of type 3, missed calls, are updated asynchronously under token 56, while the
      // app table rows of types 13 and 23 are updated synchronously on the calling thread.
      this.startUpdate(56, null, CallLog.Calls.CONTENT_URI, v, "is_read = 0 AND type = 3", null);
      Thread.currentThread().getName();
      Thread.currentThread().getId();
      this.callLogDao.updateCallLog(v, "is_read = 0 AND (type = 13 OR type = 23)", null);
   }

   public final void updateDuration(int id, int duration, String number) {
      ContentValues contentValues = new ContentValues(1);
      contentValues.put("duration", Integer.valueOf(duration));
      // The number is bound as an argument; a missing number matches no row
      String selection = number == null ? "_id = " + id + " AND number = NULL" : "_id = " + id + " AND number = ?";
      String[] selectionArgs = number == null ? null : new String[]{number};
      // Asynchronous under token 57; onQueryComplete does not handle it.
      this.startUpdate(57, null, CallLog.Calls.CONTENT_URI, contentValues, selection, selectionArgs);
   }

   @Override
   public final Handler createHandler(Looper looper) {
      return new SafeQueryWorkerHandler(looper);
   }

   @Override
   public final synchronized void onQueryComplete(int token, Object cookie, Cursor cursor) {
      // Only token 60 is handled; the cookie must be an Integer, since a null one fails when
      // unboxed. A stale result's cursor is closed here because nothing else will hold it.
      if (token == 60) {
         if((Integer)cookie != this.queryToken) {
            if(cursor != null) {
               cursor.close();
            }

            return;
         }

         // The cursor is kept in every case, but the background task starts only for a non-null
         // cursor.
         this.queryCursor = cursor;
         if(cursor != null) {
            new BackgroundTask(new MultiTypeListener(this, 5), new Object[]{Integer.valueOf(1)}).start();
         }
      }
   }

   public final class SafeQueryWorkerHandler extends AsyncQueryHandler.WorkerHandler {
      public SafeQueryWorkerHandler(Looper looper) {
         super(looper);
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
}
