/*
 * Shows contacts in a list with pinned section headers, a filter dropdown in the nav bar and a
 * search box, and keeps the list current from app broadcasts. setupContent uses the listView,
 * searchView and emptyView that bindViews looks up, so bindViews has to run first. Filter changes
 * call refreshNow and broadcasts call scheduleRefresh, and both post the shared refreshTask on the
 * one handler. Search text goes to the ContactSearchCache, and onSearchResult applies its results
 * on the UI thread. onReceive also reports SMS invite results and opens the share sheet for an
 * invite link.
 */
package app.contacts;

import com.dalnetix.util.CinHelper;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.AssistantActivity;
import com.normevex.jiochatapp.ui.adapters.ContactListAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.GroupFlagView;
import com.normevex.jiochatapp.ui.viewsupport.PinnedHeaderListView;
import com.normevex.jiochatapp.ui.viewsupport.PublicAccountFlagView;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.background.tasks.TypedAsyncTask;
import app.callsignal.MenuBuilder;
import app.core.RcsAppContext;
import app.group.actions.SwitchRunnable;
import app.listener.MultiDispatchListener;
import app.listener.MultiTypeListener;
import app.notify.DialogUtils;
import app.session.ContactSearchCache;
import app.session.PublicAccountReceiver;
import app.session.QrScanner;
import app.ui.dialog.MessageProgressDialog;
import app.swipe.list.CallLogLongClickListener;
import contact.sort.ContactSortHelper;
import com.normevex.jiochatapp.ui.activitys.payments.ProgressDialogMananger;
import search.ContactListListener;
import toast.ToastUtils;
import util.StringUtils;

@SuppressLint({"CutPasteId", "NewApi"})
public class ContactListFragment2 extends BaseFragment implements AdapterView.OnItemClickListener, ContactListListener {
    // Static, so the 500 ms throttle in scheduleRefresh is shared by every instance of this
    // fragment.
    public static long lastRefreshTime;
    public View headerView;
    public Intent launchIntent;
    public Intent pendingIntent;
    public ContactListAdapter adapter;
    public ContactSearchCache sectionHelper;
    // Holds 1, 2 or 4 and is passed to the session manager's getContacts. It is set from the saved
    // "contact_filter" index and by the filter dropdown.
    public int contactFilter = 1;
    public PinnedHeaderListView listView;
    public InputMethodManager inputMethodManager;
    // Bound to the looper of the thread that constructs the fragment; refreshTask is posted to it
    // and removed from it.
    public final Handler handler = new Handler();
    public TextView emptyView;
    public TypedAsyncTask loadTask;
    public String searchText = null;
    /** The number an invite is being sent to (the invite menu's item). */
    public String inviteNumber;
    public CustomSearchView searchView;
    // The NOTIFY_INVITE_FRIEND_TINY_URL branch opens the share sheet only while this is true, and
    // it resets the flag to false afterwards.
    public boolean pendingShare = false;
    public View publicAccountHeader;
    // Created lazily by showProgress and dismissed when the SMS invite result arrives.
    public MessageProgressDialog progressDialog2;

    public PublicAccountFlagView publicAccountFlagView;
    public GroupFlagView groupFlagView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_contact_list;
    }


    @Override
    public final void setupContent() {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);

        // Both headers are inflated without a parent. The public account header is added only when
        // the sync manager's focusPublics map has entries, and onReceive later removes or re-adds
        // it.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_contact_header, null);
        groupFlagView = headerView.findViewById(R.id.gv_create_group);

        publicAccountHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_public_account_header, null);
        publicAccountFlagView = publicAccountHeader.findViewById(R.id.public_account_header);

        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.setDividerHeight(0);
        listView.addHeaderView(headerView);
        PublicAccountReceiver syncManager = RcsAppContext.instance.getContactSyncManager();
        // This copy of the map's values is used only for its size.
        ArrayList acctItems = new ArrayList(syncManager.focusPublics.values());
        if (acctItems.size() > 0) {
            listView.addHeaderView(publicAccountHeader);
        }
        listView.setFastScrollEnabled(true);
        listView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
        listView.setFastScrollAlwaysVisible(false);
        listView.setFocusableInTouchMode(true);
        listView.requestFocus();
        adapter = new ContactListAdapter(getActivity());
        adapter.listView = listView;
        adapter.showSections = true;
        // The listener fields are initialised in their declarations, which run when the fragment
        // is constructed, so they are already non-null here.
        adapter.itemClickListener = sectionListener;
        adapter.actionClickListener = searchListener;
        adapter.itemLongClickListener = scrollListener;
        adapter.unsignedLabel = "\u2606";
        adapter.unlabeledLabel = "";
        listView.setAdapter(adapter);
        searchView.clearFocus();
        emptyView.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);
        // The search cache gets this fragment as its context, and below it gets the same list the
        // adapter shows.
        sectionHelper = new ContactSearchCache();
        sectionHelper.context = this;
        // the stored filter index 0, 1, 2 selects the contact filter 1, 2, 4
        int filter = RcsAppContext.instance.getSettingsManager().getPreferences().getInt(0, "contact_filter");
        int newContactFilter = 1;
        switch (filter) {
            case 0:
                newContactFilter = 1;
                break;
            case 1:
                newContactFilter = 2;
                break;
            case 2:
                newContactFilter = 4;
                break;
        }

        contactFilter = newContactFilter;
        // The filtered, sorted contacts are preceded by the sorted filter-4 list, unless the filter
        // is itself 4.
        ArrayList contacts = RcsAppContext.instance.getSessionManager().getContacts(contactFilter);
        Collections.sort(contacts, ContactSortHelper.getContactComparator());
        if (contactFilter != 4) {
            // Example: with filter 1, three filter-4 contacts and five filter-1 contacts give 8
            // rows, with the three filter-4 rows first. With filter 4 the list is loaded once, not
            // twice.
            ArrayList list1 = RcsAppContext.instance.getSessionManager().getContacts(4);
            Collections.sort(list1, ContactSortHelper.getContactComparator());
            contacts.addAll(0, list1);
        }
        adapter.setItems(contacts);
        sectionHelper.contactList = contacts;

        // Fast scroll is on only for more than eight rows: 8 rows leave it off and 9 turn it on.
        // This replaces the setting made earlier in the method.
        if (contacts.size() > 8) {
            listView.setFastScrollEnabled(true);
        } else {
            listView.setFastScrollEnabled(false);
        }

        listView.setFastScrollAlwaysVisible(false);
    }

    @Override
    public final void bindViews(android.view.LayoutInflater inflater, android.view.ViewGroup container, View rootView, android.os.Bundle savedInstanceState) {
        // The search view is found inside a container looked up by a raw id. Its text selection
        // goes to filterListener and its actions go to queryListener, both assigned before setup()
        // runs.
        searchView = rootView.findViewById(2131363888).findViewById(R.id.csv_layout);
        searchView.textSelectListener = filterListener;
        searchView.actionListener = queryListener;
        searchView.setup();
        searchView.setHint(getString(R.string.jio_contacts_filter_hint));
        searchView.refreshState();
        emptyView = rootView.findViewById(R.id.contact_list_empty);
        listView = rootView.findViewById(R.id.contact_list_view);
        // listView is assigned here and used throughout setupContent.
        listView.setOnTouchListener(new com.clevertap.android.sdk.inapp.ScreenTouchListener(this, 9));
    }

    @Override
    public final void setupNavBar(NavBarLayout navBar) {

        // Resets expandedPosition to -1 and redraws the list. The null check covers a call made
        // before setupContent has created the adapter.
        if (adapter != null) {
            adapter.expandedPosition = -1;
            adapter.notifyDataSetChanged();
        }

        navBar.bindNavCallback(new MultiDispatchListener(this, 8));
        navBar.setTitleRes(R.string.filter_none);

        // The saved filter index is passed to the dropdown as its current position, and choices
        // come back through a new ContactFilterListener.
        int filter = RcsAppContext.instance.getSettingsManager().getPreferences().getInt(0, "contact_filter");
        MenuBuilder popupMenu = new MenuBuilder(17);
        popupMenu.addItem(R.id.popup_filter_all, 0, R.string.filter_none, 0, false);
        popupMenu.addItem(R.id.popup_filter_contact, 0, R.string.filter_file, 0, false);

        navBar.showDropdown(popupMenu, filter, new ContactFilterListener(this));

    }

    /* ============ Navigation / Contact Click ============ */

    public final ContactItemClickListener2 sectionListener = new ContactItemClickListener2(this, 0);
    public final CallLogLongClickListener scrollListener = new CallLogLongClickListener(this, 6);
    public final ContactItemClickListener2 searchListener = new ContactItemClickListener2(this, 1);
    public final ContactFilterListener filterListener = new ContactFilterListener(this);
    public final MultiTypeListener queryListener = new MultiTypeListener(this, 9);

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // An assistant id opens AssistantActivity with the id under "user_id". Any other item is
    // resolved to a TContact through its contactId and opened as a contact card.
    public static void openContact(ContactListFragment2 fragment, ContactItemViewModel item) {
        long id = item.id;
        if (CinHelper.isAssistant(id)) {
            Intent intent = new Intent(fragment.getActivity(), AssistantActivity.class);
            intent.putExtra("user_id", id);
            fragment.startActivity(intent);
        } else {

            TContact entity = RcsAppContext.instance.getSessionManager().getContactByContactId(item.contactId);
            NavigationUtils.openContactCard(fragment.getActivity(), entity);
        }
    }

    /* ============ Permission Handling ============ */

    @Override
    public final void onDataReceived(Map buffer, int type) {
        // Only type 0 is handled. If any value in the map is true, the event is reported and a QR
        // scan starts; otherwise a toast about the missing camera permission is shown.
        if (type == 0) {
            if (buffer.containsValue(true)) {
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400, 101, 1000, 4001011000L, 0, 1);
                new QrScanner(this).startScan(null);
            } else {
                PermissionUtils.showToast(getContext(), R.drawable.sharesdk_new_decorbar1, getResources().getString(R.string.msg_lack_of_camera_permission));
            }
        }
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return true;
    }

    @Override
    public final void configureFilter(android.content.IntentFilter filter) {
        // An action has an effect only where onReceive has a branch for it.
        // NOTIFY_NEW_USER_ACTIVATE and NOTIFY_NEW_CONTACT_NOTIFICATION_VIEWED have no branch, so
        // they arrive and are ignored.
        StringUtils.addActions(filter, "NOTIFY_GET_CARD", "NOTIFY_HANDLE_BLACK_LIST", "NOTIFY_GET_USER_AVATAR_THUMB", "NOTIFY_USER_ID_REFRESH");
        StringUtils.addActions(filter, "NOTIFY_SYS_CONTACT_CHANGE", "NOTIFY_ADD_USER_TO_DB", "NOTIFY_CONTACT_FAVOR_CHANGE", "NOTIFY_NEW_USER_ACTIVATE");
        StringUtils.addActions(filter, "NOTIFY_NEW_CONTACT_NOTIFICATION_VIEWED", "NOTIFY_INVITE_BY_SMS", "NOTIFY_GET_INVITE_REFERRAL_CODE", "NOTIFY_PUBLIC_SET_FOCUS_UI");
        filter.addAction("NOTIFY_PUBLIC_GET_FOCUS_UI");
        filter.addAction("NOTIFY_INVITE_FRIEND_TINY_URL");
    }

    // --- Contact Refresh ---
    public final SwitchRunnable refreshTask = new SwitchRunnable(this, 25);

    public final synchronized void scheduleRefresh() {
        // A call within 500 ms of the last scheduled refresh is dropped; otherwise a refresh runs
        // 800 ms later. Example: calls at t=0, 300 and 600 ms schedule refreshes at 800 and 1400
        // ms only, because 300 - 0 is not over 500.
        if (System.currentTimeMillis() - lastRefreshTime > 500) {
            lastRefreshTime = System.currentTimeMillis();
            handler.postDelayed(refreshTask, 800);
        }
    }

    public final synchronized void refreshNow() {
        // Cancels any pending delayed refresh and runs refreshTask on the handler's next turn.
        // lastRefreshTime is not touched, so the throttle window stays where it was.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    public final void showProgress() {
        // The dialog is built once and then reused, and show() is skipped while it is already
        // visible, so repeated calls do not stack dialogs.
        if (progressDialog2 == null) {
            progressDialog2 = DialogUtils.createProgressDialog(getActivity(), getResources().getString(R.string.messageinfo_wait_message), true, null);
        }
        if (!progressDialog2.isShowing()) {
            progressDialog2.show();
        }
    }

    @Override
    public final void onSearchResult(String sessionId, List sessions, boolean refresh) {
        // Without an activity the results are dropped; otherwise a runnable applies them on the UI
        // thread.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new com.clevertap.android.sdk.inapp.SearchResultsRunnable(this, sessionId, sessions, refresh, 7));
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No-op
    }

    @Override
    public final void onReceive(String action, int resultCode, Bundle data) {
        // Most branches only call scheduleRefresh, so a burst of these broadcasts produces at most
        // one refresh per 500 ms.
        if (action.equals("NOTIFY_GET_CARD")) {
            if (resultCode == 1048579) {
                scheduleRefresh();
            }
        } else if (action.equals("NOTIFY_HANDLE_BLACK_LIST")) {
            if (resultCode == 1048579 || resultCode == 1048576 || resultCode == 1048578) {
                scheduleRefresh();
            }
        } else if (action.equals("NOTIFY_GET_USER_AVATAR_THUMB")) {
            if (resultCode == 1048579) {
                scheduleRefresh();
            }
        } else if ("NOTIFY_USER_ID_REFRESH".equals(action)) {
            // This test is the reverse of the others: every code except 1048580 triggers a
            // refresh.
            if (resultCode != 1048580) {
                scheduleRefresh();
            }
        } else if ("NOTIFY_SYS_CONTACT_CHANGE".equals(action)) {
            scheduleRefresh();
        } else if ("NOTIFY_ADD_USER_TO_DB".equals(action)) {
            scheduleRefresh();
        } else if ("NOTIFY_CONTACT_FAVOR_CHANGE".equals(action)) {
            scheduleRefresh();
        } else if ("NOTIFY_GET_INVITE_REFERRAL_CODE".equals(action)) {
            return;
        } else if ("NOTIFY_INVITE_BY_SMS".equals(action)) {
            // The progress dialog from showProgress is closed before the result toast, whether the
            // invite succeeded or failed.
            if (progressDialog2 != null && progressDialog2.isShowing()) {
                progressDialog2.dismiss();
            }
            // Result code 1048579 counts as sent; any other code is reported as a failed invite.
            if (1048579 == resultCode) {
                ToastUtils.show(R.string.invite_sented_succeed, getActivity());
            } else {
                ToastUtils.show(R.string.invite_sented_filed, getActivity());
            }
            return;
        } else if ("NOTIFY_PUBLIC_GET_FOCUS_UI".equals(action) || "NOTIFY_PUBLIC_SET_FOCUS_UI".equals(action)) {
            if (1048579 == resultCode) {
                PublicAccountReceiver syncManager = RcsAppContext.instance.getContactSyncManager();
                List items = new ArrayList(syncManager.focusPublics.values());
                // The header is changed only while the adapter is in view type 0; search switches
                // the adapter to type 1. Removing the header before adding it keeps a single copy
                // when it is already present.
                if (adapter != null && adapter.viewType == 0) {
                    if (items.size() == 0) {
                        listView.removeHeaderView(publicAccountHeader);
                    } else {
                        listView.removeHeaderView(publicAccountHeader);
                        listView.addHeaderView(publicAccountHeader);
                    }
                }
            }
            return;
        } else if (action.equals("NOTIFY_INVITE_FRIEND_TINY_URL")) {

            // The link arrives in the "KEY" extra. A null link shows an error toast; otherwise a
            // plain-text ACTION_SEND intent carrying the link in the share text is started. Either
            // way the global progress dialog is hidden and pendingShare is cleared.
            if (pendingShare) {
                String tinyUrl = data.getString("KEY");
                if (tinyUrl == null) {
                    ToastUtils.show(R.string.invite_message_hint_error, getActivity());
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT",
                            RcsAppContext.instance.getContext().getResources().getString(R.string.invite_share_detail, tinyUrl));
                    intent.putExtra("android.intent.extra.TITLE", "Invite friends via");
                    intent.setType("text/plain");
                    intent.setPackage(null);
                    startActivity(intent);
                }
                ProgressDialogMananger.hideProgressDialg();
                pendingShare = false;
            }

            return;
        }
    }

    @Override
    public final void onResume() {
        // Resets expandedPosition to -1 and redraws each time the fragment resumes, as setupNavBar
        // does.
        if (adapter != null) {
            adapter.expandedPosition = -1;
            adapter.notifyDataSetChanged();
        }

        super.onResume();
    }
}
