/*
 * Call-log tab. A RecyclerView over a cursor adapter is fed by a CursorLoader that queries
 * chat_fts for the sessions in sessionMap, limited to pageSize rows. Every refresh goes through
 * refreshSessions, which debounces scheduling on refreshScheduler; broadcasts, nav-bar setup and
 * bindViews all trigger it. Each finished load swaps the cursor and may grow pageSize by 50
 * through loadMore, which posts a follow-up on handler. Adapter events reach handleAction, which
 * redials single calls or opens the call-info screen. Contact-picker results with codes 15 and 16
 * start calls.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.VisibleRowsScrollListener;

import app.core.RcsAppContext;
import app.group.actions.SwitchRunnable;
import app.call.notification.CallNotifyTask;
import app.socket.AnalyticsTracker;
import app.contacts.BaseFragment;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.provider.user.DBUserCipherProvider;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MessageGroupCallLog;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.JCCallLogInfoActivity;
import com.normevex.jiochatapp.ui.adapters.JCCallLogsAdapter;
import com.normevex.jiochatapp.ui.adapters.CallLogCursorAdapter;
import com.normevex.jiochatapp.ui.adapters.ItemCallback;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.MaterialSearchView;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;
import com.normevex.jiochatapp.utils.NavigationUtils;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

import androidx.loader.app.LoaderManager.LoaderCallbacks;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.y_2;
import com.normevex.jiochatapp.R;

/**
 * Calls tab: shows the call logs page by page and starts calls from them.
 */
public class JCCallLogFragment extends BaseFragment implements ItemCallback, LoaderCallbacks {
    public RecyclerView recyclerView;
    public CallLogCursorAdapter adapter;
    public View emptyView;
    public FragmentActivity activity;
    /**
     * Static, so shared by every instance; onLoadFinished ignores loaders with any other id.
     */
    public static int loaderId;
    public MaterialSearchView searchView;
    /**
     * Row limit passed to the query; it only grows, in steps of 50.
     */
    public int pageSize = 50;
    /**
     * Becomes false once a load returns fewer rows than pageSize, which stops loadMore.
     */
    public boolean hasMore = true;
    public final Handler handler = new Handler();
    /**
     * Runs the actual refresh. Its running flag and runCount are read by refreshSessions for
     * debouncing.
     */
    public final CallNotifyTask refreshScheduler = new CallNotifyTask(this, 1);
    /**
     * Session id to RCSSession. Its keys select the rows to query, and its values supply the peer
     * for a redial.
     */
    public HashMap sessionMap;
    /**
     * When set, the next refreshSessions schedules immediately even while a run is in progress.
     */
    public boolean pendingRefresh = false;

    @Override public final int getLayoutId() { return 2131558829; }

    @Override public final boolean isBroadcastEnabled() { return true; }

    @Override public final void configureFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_SESSION_CREATE_SESSION_SUCCESS");
        filter.addAction("NOTIFY_SESSION_LIST_REFRESH");
    }

    /**
     * Relies on activity having been set in onAttach, which precedes view creation. It ends by
     * requesting the first refresh.
     */
    @Override public final void bindViews(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {
        adapter = new CallLogCursorAdapter(activity);
        adapter.fragment = this;
        emptyView = view.findViewById(R.id.jccall_log_fragment_empty_view);
        recyclerView = view.findViewById(R.id.jccall_log_fragment_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(1, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new VisibleRowsScrollListener(this, 5));
        refreshSessions(false);
    }

    @Override public final void setupContent() {}

    /**
     * Leaves multi-select mode, so the menu is rebuilt, then refreshes the list.
     */
    @Override public final void setupNavBar(NavBarLayout navBar) {
        if (adapter != null && adapter.selectionMode) {
            adapter.selectedItems.clear();
            adapter.selectionMode = false;
            adapter.notifyDataSetChanged();
            activity.invalidateOptionsMenu();
        }
        refreshSessions(false);
    }

    /**
     * The session may come under either extra key. A session whose type is 4 suppresses the
     * refresh; any other session, or none, refreshes.
     */
    @Override public final void onReceive(String action, int requestType, Bundle data) {
        RCSSession session = null;
        if (data != null) {
            if (data.containsKey("GET_SESSION")) {
                session = (RCSSession) data.getSerializable("GET_SESSION");
            } else if (data.containsKey("GET_SESSION_DONT_UPDATE_JCCALLLOG_FOR_CHANNEL_SESSION")) {
                session = (RCSSession) data.getSerializable("GET_SESSION_DONT_UPDATE_JCCALLLOG_FOR_CHANNEL_SESSION");
            }
        }
        if (action.equals("NOTIFY_SESSION_CREATE_SESSION_SUCCESS") || action.equals("NOTIFY_SESSION_LIST_REFRESH")) {
            if (session != null && session.getSessionType() == 4) {
                return;
            }
            refreshSessions(false);
        }
    }

    @Override public final void onDataReceived(Map params, int type) {
        if (type == 7) {
            // Only when no value in params is FALSE are settings marked and the CinMessage sent;
            // the picker below opens either way.
            if (!params.containsValue(Boolean.FALSE) && RcsAppContext.instance.getSettingsManager().getSettings() != null) {
                RcsAppContext.instance.getSettingsManager().getSettings().markContactPermissionGranted();
                RcsAppContext.instance.getMainListener().send(new CinMessage((byte) -120));
            }
            Intent pickerIntent = new Intent();
            pickerIntent.setClass(activity, ContactPickerActivity.class);
            pickerIntent.putExtra("picker_selection_type", 0);
            pickerIntent.putExtra("picker_contact_type", 0);
            pickerIntent.putExtra("picker_hide_group", true);
            ((BaseActivity) getActivity()).launchActivityForResult(pickerIntent, 0);
        }
    }

    @Override public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first picked contact is called. Code 16 sets audioOnly and passes mode 1; code
        // 15 passes mode 0.
        if (data != null && (requestCode == 15 || requestCode == 16)) {
            ArrayList contacts = (ArrayList) data.getSerializableExtra("data");
            if (contacts != null && contacts.size() > 0) {
                ContactItemViewModel contact = (ContactItemViewModel) contacts.get(0);
                ArrayList ids = new ArrayList();
                ids.add(Long.valueOf(contact.id));
                boolean audioOnly = requestCode != 15
                        ? true
                        : false;
                Intent intent = y_2.f(activity, ids, contact.name, audioOnly ? 1 : 0);
                AnalyticsTracker.getLogger().logCallSource("Call Tab", true);
                NavigationUtils.startAudioOrVideoCall(activity, intent);
            }
        }
    }

    /**
     * Does nothing when the fragment is detached. A pending refresh is scheduled at once and the
     * flag cleared. Otherwise a run already in progress absorbs the request. The first run, or a
     * forced one, starts after 0 ms; later ones wait 500 ms, e.g. runCount 3 with forceNow false
     * gives a 500 ms delay.
     */
    public final void refreshSessions(boolean forceNow) {
        if (!isAdded())
            return;
        if (pendingRefresh) {
            refreshScheduler.schedule(0L);
            pendingRefresh = false;
        } else {
            if (refreshScheduler.running)
                return;
            long delay = (refreshScheduler.runCount > 0 && !forceNow) ? 500L : 0L;
            refreshScheduler.schedule(delay);
        }
    }

    // Grows the page once the list is scrolled near the end of what is loaded
    public final void loadMore() {
        // Example: pageSize 50 with row 10 last visible gives 50 <= 60, so pageSize becomes 100
        // and a reload is posted. On the next load, 100 <= 60 fails and growth stops.
        int lastVisible = ((NpaLinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (hasMore && pageSize <= lastVisible + 50) {
            pageSize += 50;
            if (isAdded()) {
                handler.post(new SwitchRunnable(this, 28));
            }
        }
    }

    @Override public final Loader onCreateLoader(int id, Bundle args) {
        // An empty sessionMap still yields a one-element id list holding the string "dummy".
        ArrayList sessionIds = sessionMap.isEmpty() ? new ArrayList(Arrays.asList("dummy")) : new ArrayList(sessionMap.keySet());
        return new CursorLoader(activity, DBUserCipherProvider.getDataBaseUri("chat_fts"), null, ChatsDAO.getCallLogsQuery(sessionIds, pageSize, true), null, null);
    }

    @Override public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // Drops results for a detached fragment or from a loader with a different id.
        if (!isAdded() || loader.getId() != loaderId) {
            return;
        }
        // A null cursor clears the list and shows the empty view. A closed cursor is ignored,
        // leaving the current rows.
        if (cursor == null) {
            updateCursor(null);
        } else if (!cursor.isClosed()) {
            // For example, asking for 100 rows and getting 73 sets hasMore to false.
            hasMore = cursor.getCount() >= pageSize;
            updateCursor(cursor);
            loadMore();
        }
    }

    @Override public final void onLoaderReset(Loader loader) {}

    /**
     * A CALL_TYPE_CLICK on a single-call log redials; group logs and unknown sessions do nothing.
     * A PROFILE_PIC_CLICK does nothing. Selection changes only refresh the menu. Every other
     * action opens the info screen.
     */
    public final void handleAction(JCCallLogsAdapter.Action action, MessageBase messageBase) {
        if (action == JCCallLogsAdapter.Action.CALL_TYPE_CLICK) {
            if (messageBase instanceof MessageSingleCallLog) {
                MessageSingleCallLog log = (MessageSingleCallLog) messageBase;
                RCSSession session = sessionMap != null ? (RCSSession) sessionMap.get(log.getSessionId()) : null;
                if (session != null) {
                    ArrayList sessionIds = new ArrayList();
                    sessionIds.add(Long.valueOf(session.getPeerId()));
                    String peerName = session.getPeerName();
                    // Map the logged call type to the kind of call to start again
                    int callType = 0;
                    switch (log.getCallType()) {
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 9:
                            callType = 1;
                            break;
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 24:
                            callType = 2;
                            break;
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 25:
                            callType = 3;
                            break;
                        default:
                            break;
                    }
                    Intent intent = y_2.f(activity, sessionIds, peerName, callType);
                    AnalyticsTracker.getLogger().logCallSource("Calls Tab", true);
                    NavigationUtils.startAudioOrVideoCall(activity, intent);
                }
            }

        } else if (action != JCCallLogsAdapter.Action.PROFILE_PIC_CLICK) {
            if (action != JCCallLogsAdapter.Action.ITEM_SELECTED && action != JCCallLogsAdapter.Action.ITEM_UNSELECTED) {
                int callType = 0;
                if (messageBase instanceof MessageSingleCallLog) {
                    callType = ((MessageSingleCallLog) messageBase).getCallType();
                } else if (messageBase instanceof MessageGroupCallLog) {
                    callType = ((MessageGroupCallLog) messageBase).getGroupCallType();
                }
                Intent intent = new Intent(activity, JCCallLogInfoActivity.class);
                intent.putExtra("session_id", messageBase.getSessionId());
                intent.putExtra("calltype", callType);
                startActivity(intent);
                AnalyticsTracker logger = AnalyticsTracker.getLogger();
                HashMap params = new HashMap();
                params.put("Source", "Call Tab");
                logger.logEvent("View_Call_Info", params);
            } else {
                activity.invalidateOptionsMenu();
            }
        }
    }

    @Override public final void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        // Stops scheduled refreshes and posted page growth, so no load starts after destruction,
        // then closes the adapter's open cursor.
        refreshScheduler.cancel();
        handler.removeCallbacksAndMessages(null);
        if (sessionMap != null) {
            sessionMap.clear();
        }
        Cursor cursor = adapter.getCursor();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Swaps in the new cursor, rebuilds the menu, and shows the empty view exactly when the
     * adapter reports zero items.
     */
    public final void updateCursor(Cursor cursor) {
        adapter.changeCursor(cursor);
        activity.invalidateOptionsMenu();
        int count = adapter.getItemCount();
        emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }
}
