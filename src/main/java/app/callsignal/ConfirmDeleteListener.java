/*
 * Packs several unrelated callback roles into one class, chosen by kind, with the two Object
 * fields lock and entries holding whatever that role needs. Kind 8 wraps CleverTap's legacy
 * identity repository and kind 18 describes a room notification. Kind 5 keeps a per-key
 * ReentrantLock table. Other roles pair a retrofit Callback with its Call, guard a
 * WorkGenerationalId-to-token map with a monitor, handle Glide decode callbacks, or answer warning
 * and item dialogs. Each method casts the fields to the types its role expects, so callers must
 * pair methods with the matching kind.
 */
package app.callsignal;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;
import android.webkit.SslErrorHandler;

import androidx.appcompat.app.CinRequestHandler;
import androidx.room.RoomDatabase;
import androidx.work.impl.m0_2;

import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.notify.DialogUtils;
import app.room.util.RoomUtils;
import app.contacts.BaseFragment;
import app.social.friends.SocialContactsFragment;
import app.player.listener.WebFragment;
import app.player.listener.WebPageClient;
import sync.record.ChatMessageRecord;
import app.ui.dialog.ItemSelectionListener;
import app.ui.dialog.WarningDialogListener;
import async.task.TaskRegistry;
import synodex.notify.DialogCallback;
import com.clevertap.android.sdk.task.Task;
import logging.ViewHelper;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import com.android.installreferrer.api.InstallReferrerClient;
import com.clevertap.android.sdk.login.IdentityRepo;
import com.clevertap.android.sdk.login.LegacyIdentityRepo;
import com.clevertap.android.sdk.login.IdentitySet;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.normevex.jiochatapp.R;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomNotification;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.synodex.ui.VideoRoomsListFragment;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.activitys.ShowTandCActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;


import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.FatalErrors;

// Shared callback; what lock and entries hold depends on kind.
public final class ConfirmDeleteListener implements IdentityRepo, Downsampler.DecodeCallbacks, WarningDialogListener, ItemSelectionListener {
    /**
     * Only onWarningDialogCancel, onWarningDialogOK and toString switch on kind; every other
     * method ignores it and relies on the fields' contents.
     */
    public final int kind;
    public Object lock;
    public Object entries;

    /**
     * Any kind other than 5 or 17 gets a fresh monitor and an empty LinkedHashMap from
     * WorkGenerationalId to start/stop token, used by containsId, remove, removeByWorkSpecId and
     * getOrCreate. Kind 17 leaves both fields null.
     */
    public ConfirmDeleteListener(int kind) {
        this.kind = kind;
        if (kind != 5) {
            if (kind != 17) {
                this.lock = new Object();
                this.entries = new LinkedHashMap();
                return;
            }
            this.lock = null;
            this.entries = null;
            return;
        }
        // Kind 5 is the disk cache's write locks: lock = safe key -> its lock (the JDK's
        // ReentrantLock counts the threads that hold or wait for it).
        this.lock = new HashMap();
        this.entries = null;
    }

    /**
     * Takes entries before lock, the reverse of the three-argument constructor at the end of the
     * class, so swapping arguments silently swaps roles.
     */
    public ConfirmDeleteListener(Object entries, Object lock, int kind) {
        this.kind = kind;
        this.entries = entries;
        this.lock = lock;
    }

    @Override
    public boolean hasIdentity(String str) {
        // Kind 8 is CleverTap's legacy identity repository: lock is the library's own.
        boolean matches = ((LegacyIdentityRepo) this.lock).hasIdentity(str);
        ((CleverTapInstanceConfig) this.entries).log("ON_USER_LOGIN", "isIdentity [Key: " + str + " , Value: " + matches + "]");
        return matches;
    }

    public ConfirmDeleteListener(CleverTapInstanceConfig config) {
        this.kind = 8;
        this.entries = config;
        // The library's legacy repository sets (and logs) the default identity set itself.
        this.lock = new LegacyIdentityRepo(config);
    }

    /**
     * toString reads these two fields for kind 18: lock as the method name string, entries as the
     * parameter map.
     */
    public ConfirmDeleteListener(RoomNotification holder) {
        this.kind = 18;
        this.lock = holder.getMethod();
        this.entries = holder.getParams();
    }

    /**
     * lock must be assigned first because the adapter is built from this.lock and receives this
     * listener.
     */
    public ConfirmDeleteListener(RoomDatabase roomDb) {
        this.kind = 0;
        this.lock = roomDb;
        this.entries = new EntityAdapter((ConfirmDeleteListener) this, (RoomDatabase) this.lock, 3);
    }

    @Override
    public IdentitySet getIdentitySet() {
        return ((LegacyIdentityRepo) this.lock).getIdentitySet();
    }

    /**
     * Fatal errors are handed to throwIfFatal before anything else; any other exception thrown by
     * onFailure is printed, not propagated.
     */
    public final void reportFailure(Throwable t) {
        try {
            ((Callback) this.lock).onFailure((Call) this.entries, t);
        } catch (Throwable thr) {
            FatalErrors.throwIfFatal(thr);
            thr.printStackTrace();
        }
    }

    /**
     * Reads under the same monitor as remove, getOrCreate and removeByWorkSpecId, so it sees the
     * map between their updates, never midway.
     */
    public final boolean containsId(WorkGenerationalId id) {
        boolean containsKey;
        synchronized (this.lock) {
            containsKey = ((Map) this.entries).containsKey(id);
        }
        return containsKey;
    }

    @Override
    public void onItemsChosen(CharSequence[] items, int selectedIndex) {
        // The chosen label is compared with the localized "remove cover" string, so every other
        // choice does nothing.
        if (items[selectedIndex].toString().equals(((SocialContactsFragment) this.entries).getString(R.string.social_remove_cover))) {
            BaseFragment baseFragment = (SocialContactsFragment) this.entries;
            long contactId = ((ContactItemViewModel) this.lock).contactId;
            baseFragment.getClass();
            RcsAppContext.instance.getSocialCoverManager().getClass();
            CoreServiceConnection mainListener = RcsAppContext.instance.getMainListener();
            CinMessage createPacket = CinRequestHandler.createRequest(38L, (byte) 98);
            // The request carries the contact id from the view model held in lock; the progress
            // dialog is shown only after the packet has been sent.
            createPacket.addHeader(new CinHeader((byte) 22, contactId));
            mainListener.send(createPacket);
            baseFragment.showProgressDialog(0, 0, true, true, new DialogCallback(baseFragment, 11));
        }
    }

    /**
     * For code 0 the referrer is read asynchronously. Codes 1 and 2 only log the warning matching
     * their case, and any other code is ignored.
     */
    public final void fetchInstallReferrer(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    ((CleverTapInstanceConfig) ((m0_2) this.entries).e).getLogger().getClass();
                    ViewHelper.logWarning("Install Referrer data not set, API not supported by Play Store on device");
                    return;
                }
                return;
            }
            ((CleverTapInstanceConfig) ((m0_2) this.entries).e).getLogger().getClass();
            ViewHelper.logWarning("Install Referrer data not set, connection to Play Store unavailable");
            return;
        }
        // CleverTap's task on its executors: the referrer read runs in the background, its result
        // goes to the success listener
        Task player = TaskRegistry.getTaskForConfig((CleverTapInstanceConfig) ((m0_2) this.entries).e).postAsyncSafelyTask();
        // The success listener is attached before execute starts the task, so the read's result
        // has a receiver when it completes.
        player.addOnSuccessListener(new androidx.privacysandbox.ads.adservices.java.internal.a_2(1, this, (InstallReferrerClient) this.lock));
        player.execute("ActivityLifeCycleManager#getInstallReferrer", new com.airbnb.lottie.InstallReferrerRead(1, this, (InstallReferrerClient) this.lock));
    }

    /**
     * With code 200 the raw body becomes a success, with 204 or 205 a success with a null body,
     * and with 404 an error carrying the body. If building the response throws, the failure goes
     * to reportFailure and onResponse is never called.
     */
    public final void handleResponse(okhttp3.Response rawResponse) {
        Response response;
        try {
            // retrofit's answer for the raw one: a success (no body for 204/205) or an error
            int code = rawResponse.code();
            if (code < 200 || code >= 300) {
                response = Response.error(rawResponse.body(), rawResponse);
            } else {
                response = Response.success(code == 204 || code == 205 ? null : rawResponse.body(), rawResponse);
            }
        } catch (Throwable th) {
            FatalErrors.throwIfFatal(th);
            reportFailure(th);
            return;
        }
        try {
            ((Callback) this.lock).onResponse((Call) this.entries, response);
        } catch (Throwable thr) {
            // Exceptions thrown by the callback's onResponse are printed, not routed to onFailure.
            FatalErrors.throwIfFatal(thr);
            thr.printStackTrace();
        }
    }

    @Override
    public void onObtainBounds() {
        // Glide's stream decoder callbacks: the buffered stream's mark limit grows to its whole buffer.
        ((RecyclableBufferedInputStream) this.lock).fixMarkLimit();
    }

    @Override
    public final void onDecodeComplete(BitmapPool imageCallback, Bitmap bitmap) throws IOException {
        try {
            IOException iOException = ((ExceptionPassthroughInputStream) this.entries).getException();
            if (iOException != null) {
                if (bitmap != null) {
                    imageCallback.put(bitmap);
                }
                throw iOException;
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Kind 5 only. The key must have a lock in the table that the current thread holds, otherwise
     * it throws. When the thread holds it once and nobody is queued, the entry is removed before
     * unlocking; with a queued thread the entry stays so the waiter keeps the same lock. The
     * unlock itself happens after leaving synchronized(this).
     */
    public final void releaseLock(String str) {
        ReentrantLock lockEntry;
        synchronized (this) {
            Object obj = ((Map) this.lock).get(str);
            DialogUtils.requireNonNullWithMessage(obj, "Argument must not be null");
            lockEntry = (ReentrantLock) obj;
            if (!lockEntry.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + lockEntry.getQueueLength());
            }
            // no other thread waits for it: the key's lock goes
            if (lockEntry.getHoldCount() == 1 && !lockEntry.hasQueuedThreads()) {
                ReentrantLock lockEntry2 = (ReentrantLock) ((Map) this.lock).remove(str);
                // Checks that the entry removed is the same lock object looked up a moment earlier
                // under the same monitor.
                if (!lockEntry2.equals(lockEntry)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lockEntry + ", but actually removed: " + lockEntry2 + ", safeKey: " + str);
                }
            }
        }
        lockEntry.unlock();
    }

    // The started-work tokens: in the served work-runtime (2.7.1) a start/stop token is the work
    // spec id itself (Processor.startWork/stopWork take it).
    public final String remove(WorkGenerationalId workGenerationalId) {
        // Returns null when the id has no token, as Map.remove does for a missing key.
        String startStopToken;
        Intrinsics.checkNotNullParameter(workGenerationalId, "id");
        synchronized (this.lock) {
            startStopToken = (String) ((Map) this.entries).remove(workGenerationalId);
        }
        return startStopToken;
    }

    /**
     * Removes every generation of one work spec and returns their tokens in the map's iteration
     * order.
     */
    public final List removeByWorkSpecId(String str) {
        List list;
        Intrinsics.checkNotNullParameter(str, "workSpecId");
        synchronized (this.lock) {
            Map map = (Map) this.entries;
            // Matches are copied out first and removed in a second loop, because removing while
            // iterating the entry set would fail. With (a,0), (a,1) and (b,0) stored and "a"
            // given, both a tokens are returned and only (b,0) remains.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (Intrinsics.areEqual(((WorkGenerationalId) entry.getKey()).workSpecId, str)) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            for (WorkGenerationalId workGenerationalId : (Set<WorkGenerationalId>) linkedHashMap.keySet()) {
                ((Map) this.entries).remove(workGenerationalId);
            }
            list = kotlin.collections.CollectionsKt.toList((Iterable) linkedHashMap.values());
        }
        return list;
    }

    /**
     * Repeated calls with an equal id return the stored token. Different generations of one spec
     * get separate entries whose tokens are the same workSpecId string.
     */
    public final String getOrCreate(WorkGenerationalId id) {
        String startStopToken;
        synchronized (this.lock) {
            Map map = (Map) this.entries;
            startStopToken = (String) map.get(id);
            if (startStopToken == null) {
                startStopToken = id.workSpecId;
                map.put(id, startStopToken);
            }
        }
        return startStopToken;
    }

    @Override
    public void onWarningDialogCancel(int i) {
        // Kinds 12 and 13 cancel the SSL error handler held in lock, so the page load does not go
        // ahead; every other kind ignores the cancel.
        switch (this.kind) {
            case 12:
                ((SslErrorHandler) this.lock).cancel();
                return;
            case 13:
                ((SslErrorHandler) this.lock).cancel();
                return;
            default:
                return;
        }
    }

    @Override
    public void onWarningDialogOK(int i) {
        // Kind 10 joins the room held in lock. Kinds 12 and 13 cancel the SSL handler, finish the
        // hosting screen and clear its dialog reference. Any other kind treats lock as a
        // ChatMessageRecord and deletes its topic.
        switch (this.kind) {
            case 10:
                VideoRoomsListFragment videoRoomsListFragment = (VideoRoomsListFragment) this.entries;
                RCSGroup rCSGroup = (RCSGroup) this.lock;
                int i2 = VideoRoomsListFragment.DEFAULT_VALUE;
                videoRoomsListFragment.getClass();
                try {
                    videoRoomsListFragment.roomController.joinRoomById(rCSGroup.groupId);
                    return;
                } catch (VideoRoomException e) {
                    // z is true for network unavailable or socket not connected; the toast's last
                    // flag is its negation, and the flag before it is set only when the room is in
                    // session.
                    boolean z = e.getType() == VideoRoomException.Type.NETWORK_UNAVAILABLE || e.getType() == VideoRoomException.Type.SOCKET_NOT_CONNECTED;
                    RoomUtils.showActionToast(videoRoomsListFragment.activity, Action.DELETE_ROOM, e.getType() == VideoRoomException.Type.ROOM_IS_IN_SESSION, !z);
                    return;
                }
            case 12:
                ((SslErrorHandler) this.lock).cancel();
                ((ShowTandCActivity) ((com.clevertap.android.sdk.inapp.WebScreenClient) this.entries).screen).finish();
                ((ShowTandCActivity) ((com.clevertap.android.sdk.inapp.WebScreenClient) this.entries).screen).dialog = null;
                return;
            case 13:
                ((SslErrorHandler) this.lock).cancel();
                ((WebFragment) ((WebPageClient) this.entries).owner).getActivity().finish();
                ((WebFragment) ((WebPageClient) this.entries).owner).errorDialog = null;
                return;
            default:
                RcsAppContext.instance.getSocialContentManager().deleteTopic((ChatMessageRecord) this.lock);
                return;
        }
    }

    @Override
    public String toString() {
        // For kind 18 a method "m" with params {k=v} yields "RoomNotification: m - k=v, " with a
        // trailing separator. A null params map appends "null", and every value must be non-null
        // because toString is called on it.
        switch (this.kind) {
            case 18:
                StringBuilder sb = new StringBuilder("RoomNotification: ");
                sb.append((String) this.lock);
                sb.append(" - ");
                Map map = (Map) this.entries;
                StringBuilder sb2 = new StringBuilder();
                String str = null;
                if (map != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        String str2 = (String) entry.getKey();
                        Object value = entry.getValue();
                        sb2.append(str2).append("=").append(value.toString()).append(", ");
                    }
                    str = sb2.toString();
                }
                sb.append(str);
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Stores the fields as given, lock first, with no defaults and no checks.
     */
    public ConfirmDeleteListener(int kind, Object lock, Object entries) {
        this.kind = kind;
        this.lock = lock;
        this.entries = entries;
    }
}
