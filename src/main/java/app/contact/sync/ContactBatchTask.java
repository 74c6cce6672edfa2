package app.contact.sync;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import app.core.AppContextHolder;
import app.session.BaseTask;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.imaging.ImageUtils;
import kotlinx.coroutines.ChatIntentFactory;

/**
 * Mode 0 writes RCS contact rows not yet in the system address book; any other mode refreshes
 * contacts through the manager's resolver.
 */
public final class ContactBatchTask extends BaseTask {
    public final int mode;
    public final ContactSyncManager manager;

    public ContactBatchTask(ContactSyncManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void onPostExecute() {
        switch (mode) {
            case 0: {
                long now = System.currentTimeMillis();
                ContactSyncManager mgr = manager;
                // Records the check time even when the background work returned early, and starts
                // a full sync if one was requested meanwhile.
                mgr.lastSyncTime = now;
                if (mgr.needsSync) {
                    mgr.scheduleSync();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void doInBackground() {
        ContactSyncManager mgr = manager;
        switch (mode) {
            case 0: {
                if (!mgr.enabled) return;

                Context ctx = AppContextHolder.instance.getContext();
                // Setting this flag stops the loop after the current row and skips the final
                // apply.
                AtomicBoolean abort = mgr.busy;
                if (!PermissionUtils.hasContactsPermission(ctx)) return;

                ContentResolver resolver = ctx.getContentResolver();
                Cursor cursor = null;
                try {
                    cursor = RCSContactDataDAO.getAllNonAddedToNative(resolver);
                } catch (Exception ignore) {
                }
                // No permission or a failed query ends the pass with nothing written.
                if (cursor == null) return;

                cursor.getCount();
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }

                try {
                    boolean lookupRawContacts = ImageUtils.canReadRawContacts(ctx.getContentResolver());
                    ContentResolver cr = ctx.getContentResolver();
                    ArrayList<ContentProviderOperation> opsAccum = new ArrayList<>();
                    ArrayList<TContact> addedList = new ArrayList<>();
                    int count = 0;

                    while (true) {
                        // A failing row is skipped; the cursor still advances.
                        try {
                            TContact tc = RCSContactDataDAO.getTContactFromPositionCursor(cursor);
                            // Rows without a positive user id are skipped.
                            if (tc.getUserId() > 0) {
                                addedList.add(tc);
                                String contactShortId = String.valueOf(tc.getContactId());
                                String name   = tc.getSysMobileNum();
                                String number = tc.getMobileNum();

                                HashSet<Long> rawIds = null;
                                if (lookupRawContacts) {
                                    rawIds = ImageUtils.findRawContactIds(cr, name, contactShortId);
                                }

                                ArrayList<ContentProviderOperation> ops = null;
                                // With no matching raw contacts, a new contact is inserted;
                                // otherwise the data rows of every matching raw contact are
                                // replaced.
                                if (rawIds == null || rawIds.isEmpty()) {
                                    long userId   = tc.getUserId();
                                    boolean rcs   = tc.isRcsActive();
                                    ops = ChatIntentFactory.buildRawContactInsertOperations(ctx, contactShortId, tc, name, number, userId, rcs, count);
                                } else {
                                    // Existing raw contacts are deleted before the replacement operations.
                                    ArrayList<ContentProviderOperation> dels = new ArrayList<>();
                                    for (long rid : rawIds) {
                                        dels.add(ContentProviderOperation.newDelete(
                                                ContactsContract.Data.CONTENT_URI
                                                        .buildUpon()
                                                        .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                                                        .build())
                                                .withYieldAllowed(false)
                                                .withSelection("raw_contact_id=?", new String[]{String.valueOf(rid)})
                                                .build());
                                    }
                                    ArrayList<ContentProviderOperation> adds =
                                            ChatIntentFactory.buildContactDataOperationsForRawContacts(ctx, tc, name, number, tc.getUserId(), tc.isRcsActive(), rawIds);
                                    dels.addAll(adds);
                                    ops = dels;
                                }

                                opsAccum.addAll(ops);
                                int next = count + ops.size();
                                boolean applied = ChatIntentFactory.applyContactBatch(ctx, false, opsAccum, addedList);
                                // The running count resets once a partial apply goes through,
                                // otherwise it grows by this row's operation count.
                                count = applied ? 0 : next;
                            }
                        } catch (Exception ignore) {
                        }

                        try {
                            if (!cursor.moveToNext() || abort.get()) {
                                if (!abort.get() && !opsAccum.isEmpty()) {
                                    // The final apply is forced with the remaining operations
                                    // unless the pass was aborted.
                                    ChatIntentFactory.applyContactBatch(ctx, true, opsAccum, addedList);
                                }
                                break;
                            }
                        } catch (Exception ignore) {
                            // A cursor failure ends the loop without the final apply.
                            break;
                        }
                    }
                } catch (Exception ignore) {
                }

                cursor.close();
                break;
            }
            default: {
                ImageUtils.clearRawContacts(mgr.contentResolver);
                break;
            }
        }
    }

    @Override
    public final void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
    }
}
