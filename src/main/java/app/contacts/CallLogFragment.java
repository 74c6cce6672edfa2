/*
 * Shows the device call log in a list, reloads it through an asynchronous query handler, and
 * clears the "new" flag on calls once they have been seen. Each change broadcast sets needsReload.
 * The reload runs at once only while the fragment is resumed and its menu is visible; otherwise
 * onResume or setMenuVisibility(true) runs it later. The adapter is created in onViewCreated, so
 * each method that touches it checks for null first. The phone listener and broadcast receiver
 * registered in onCreate are removed in onDestroy.
 */
package app.contacts;

import android.content.BroadcastReceiver;
import com.android.api.broadcast.DataBroadcast;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;

import app.calllog.CallLogColumns;
import app.calllog.ui.CallLogAdapter;
import app.calllog.ui.CallLogQueryHandler;
import app.calllog.ui.CallLogQueryListener;
import app.calllog.ui.ContactInfoResolver;
import app.contactloader.ContactsLoaderFactory;
import app.core.RcsAppContext;
import app.listener.ViewCallbackHandler;
import app.notify.DialogUtils;
import app.session.CallCounter;

import com.galsavik.jiowebviewsdk.CallStateListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import com.normevex.jiochatapp.R;

/**
 * Call log fragment.
 */
public class CallLogFragment extends ListFragment implements CallLogQueryListener,
        DataBroadcast.DataBroadcasterListener {
    /**
     * Adapter for the list; null until onViewCreated has run.
     */
    public CallLogAdapter contactObserver;
    public CallLogQueryHandler callLogQueryHandler;

    public KeyguardManager keyguardManager;
    public TelephonyManager telephonyManager;
    public CallStateListener phoneStateListener;
    public AbsListView.OnScrollListener scrollListener;
    public BroadcastReceiver callLogReceiver;
    public long lastSyncTime;
    /**
     * Starts true so the first onResume loads the list; each path that runs a reload sets it back
     * to false.
     */
    public boolean needsReload = true;
    public boolean started;
    public long lastQueryTime;
    /**
     * Holds the last value passed to setMenuVisibility; broadcasts reload immediately only while
     * this is true.
     */
    public boolean menuVisible = true;

    public boolean pendingMarkRead = false;

    public final Handler handler = new Handler();

    /**
     * With reading true, as called from reloadCallLog, only the provider rows are updated. With
     * false, when leaving or hiding the tab, the shared CallCounter is reset as well.
     */
    public final void markCallsAsRead(boolean reading) {
        // Nothing is cleared while the keyguard restricts input, so calls keep their new flag
        // while the screen is locked.
        if (keyguardManager != null) {
            boolean locked = keyguardManager.inKeyguardRestrictedInputMode();
            if (!locked) {
                // Clear the "new" flag of every unseen call log entry
                ContentValues values = new ContentValues(1);
                values.put("new", "0");
                callLogQueryHandler.startUpdate(55, null, CallLog.Calls.CONTENT_URI, values, "new = 1", null);
                if (!reading) {
                    CallCounter callCounter = CallCounter.getInstance();
                    // Example: missedCount 2 and newCount 1 sum to 3, so markAllRead runs and both
                    // counters are zeroed; a sum of 0 skips the extra call.
                    if (callCounter.missedCount + callCounter.newCount != 0) {
                        callLogQueryHandler.markAllRead();
                        CallCounter resetCallCounter = CallCounter.getInstance();
                        resetCallCounter.missedCount = 0;
                        resetCallCounter.newCount = 0;
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        callLogQueryHandler = new CallLogQueryHandler(getActivity().getContentResolver(), this);

        keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

        // The null check keeps a single listener registered; onDestroy nulls it after
        // unregistering, so a later onCreate registers a fresh one.
        if (phoneStateListener == null) {
            phoneStateListener = new CallStateListener(this, 1);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        DataBroadcast broadcastManager = RcsAppContext.instance.getBroadcast();
        // The receiver passes both actions below to onReceive, and onDestroy unregisters it.
        callLogReceiver = broadcastManager.getReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NOTIFY_SYS_CONTACT_CHANGE");
        intentFilter.addAction("NOTIFY_CALLLOG_CHANGE");
        RcsAppContext.instance.getBroadcast().register(
                callLogReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.call_log_fragment, container,
                false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks everything read, counters included, before the listeners are torn down.
        markCallsAsRead(false);

        if (contactObserver != null) {
            contactObserver.stopLoaderThread();
        }

        if (phoneStateListener != null) {
            // LISTEN_NONE stops all call-state callbacks to this listener.
            telephonyManager.listen(phoneStateListener,
                    PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        RcsAppContext.instance.getBroadcast().unregister(
                callLogReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loader thread is stopped while the fragment is paused. onResume clears cancelled
        // so the adapter can load again.
        if (contactObserver != null) {
            contactObserver.stopLoaderThread();
        }
    }

    @Override
    public void onReceive(String action, int resultCode, Bundle data) {
        // Both actions are handled the same way. The flag is cleared only when the reload actually
        // ran; otherwise it waits for onResume or for the menu to become visible.
        if ("NOTIFY_SYS_CONTACT_CHANGE".equals(action)) {
            needsReload = true;
            if (isResumed() && menuVisible) {
                reloadCallLog();
                needsReload = false;
            }
        } else if ("NOTIFY_CALLLOG_CHANGE".equals(action)) {
            needsReload = true;
            if (isResumed() && menuVisible) {
                reloadCallLog();
                needsReload = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs a reload that onReceive deferred while the fragment was paused or hidden.
        if (needsReload) {
            reloadCallLog();
            needsReload = false;
        }
        if (contactObserver != null) {
            contactObserver.cancelled = false;
        }
    }

    @Override
    public void onStart() {
        // With loader id 0, initLoader reuses an existing loader across restarts instead of
        // creating a new one.
        LoaderManager.getInstance(this).initLoader(
                0, null,
                new ContactsLoaderFactory(getActivity()));
        started = true;
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is built for each created view, using the activity and the parent fragment
        // manager.
        contactObserver = new CallLogAdapter(getActivity(), getParentFragmentManager(),
                new ContactInfoResolver(getActivity()));
        setListAdapter(contactObserver);
        getListView().setItemsCanFocus(true);

        getListView().setOnScrollListener(scrollListener);
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // Only a change acts, so repeating the same visibility does nothing. Hiding marks calls
        // read and resets the counters; showing while resumed runs any deferred reload.
        if (menuVisible != isVisibleToUser) {
            menuVisible = isVisibleToUser;
            if (!menuVisible) {
                markCallsAsRead(false);
            } else if (isResumed()) {
                if (needsReload) {
                    reloadCallLog();
                    needsReload = false;
                }
            }
        }
    }

    public final void showClearCallLogDialog() {
        // The confirm dialog's result is handled by ViewCallbackHandler with code 6.
        DialogUtils.showConfirmDialog(getActivity(), 0, getString(R.string.general_empty), getString(R.string.callrecords_popup_empty), getString(R.string.general_ok), getString(R.string.general_cancel), new ViewCallbackHandler(this, 6), true);
    }

    /**
     * Does nothing while a query is already pending (hasPendingData), so overlapping reloads collapse
     * into the one in flight.
     */
    public final void reloadCallLog() {
        // Also skipped before onViewCreated, while the adapter is still null. The contact info
        // cache generation is bumped before anything else.
        if (contactObserver != null && !contactObserver.hasPendingData) {
            ((AtomicInteger) contactObserver.contactInfoCache.generation).incrementAndGet();

            // Stops the loader thread and detaches the adapter as a pre-draw listener if that
            // observer is still alive, then drops the observer.
            contactObserver.stopLoaderThread();
            if (contactObserver.preDrawObserver != null && contactObserver.preDrawObserver.isAlive()) {
                contactObserver.preDrawObserver.removeOnPreDrawListener(contactObserver);
            }
            contactObserver.preDrawObserver = null;

            if (contactObserver != null) {
                // Set before the query starts, so calls made while it stays set return early.
                contactObserver.hasPendingData = true;
            }
            // Cancels any earlier query with token 60 that is still running, so only this one
            // delivers rows.
            callLogQueryHandler.cancelOperation(60);
            // Each query gets a fresh token so stale results can be told apart
            int token;
            synchronized (callLogQueryHandler) {
                // Incremented under the handler's lock so concurrent callers get distinct values,
                // e.g. 4 then 5.
                token = ++callLogQueryHandler.queryToken;
            }
            ArrayList<String> selectionArgs = new ArrayList<>();
            // Asks for rows with duration >= 0, newest first. The limit is appended to the sort
            // clause, so at most 100 rows come back. The selection argument array is empty.
            callLogQueryHandler.startQuery(60, token, CallLog.Calls.CONTENT_URI, CallLogColumns.PROJECTION,
                    "duration >= 0", selectionArgs.toArray(CallLogQueryHandler.EMPTY_PROJECTION),
                    "date DESC limit 100");
            // Passes true, so the provider rows lose the new flag while CallCounter is left
            // unchanged.
            markCallsAsRead(true);
        }

    }

}
