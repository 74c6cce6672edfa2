/*
 * Shows the contact list in one of two setups. With inviteMode set it is a picker backed by
 * ContactSelectAdapter; otherwise it is a browse list backed by ContactListAdapter with item and
 * checkbox click listeners. bindViews finds the views, and setupContent needs the listView it
 * finds, so bindViews must run first. setupContent then picks the adapter, the mode and the
 * initial selection, and starts the load. selectedContacts is shared with the selection callbacks,
 * the picker adapter and, inside CreateGroupSelectorActivity, that host's selected adapter.
 * Broadcasts registered in configureFilter cause reloads, the invite-link share or the title
 * spinner while the fragment is visible.
 */
package app.contacts;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.async.ActivityAsyncTask;
import app.core.RcsAppContext;
import app.contact.list.ContactSelectAdapter;
import app.device.ActionHandler;
import app.group.actions.BackgroundLoadTask;
import app.listener.ViewCallbackHandler;
import app.session.QrScanner;
import app.ui.dialog.SettingsToggleListener;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.adapters.ContactListAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.FloatingActionButton;
import com.normevex.jiochatapp.ui.viewsupport.PinnedHeaderListView;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;
import util.StringUtils;
import logging.ViewHelper;
import app.menu.NavItem;
import com.normevex.jiochatapp.ui.activitys.payments.ProgressDialogMananger;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class ContactsFragment extends BaseFragment {
    public static final int MODE_DEFAULT = 0;

    /**
     * Runs the delayed list refresh on the main thread; onDestroy clears everything posted to it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in setupContent: 2 for invite mode or the share and call sources, otherwise 6.
     */
    public int mode;

    public String searchKeyword;

    public View emptyView;
    public FragmentActivity hostActivity;

    public InputMethodManager inputMethodManager;

    public ContactListAdapter contactsAdapter;

    public ProgressBar progressBar;
    public List items;

    /**
     * Once set, it stops later NOTIFY_PERMISSION_CONTACT_CHANGE broadcasts from scheduling another
     * delayed refresh; it is never cleared here.
     */
    public boolean permissionRequested;


    public ContactSelectAdapter friendsAdapter;
    public String source;
    /**
     * Receives the selection list and the limit flag after each change; it may be null, and every
     * caller checks for that.
     */
    public ActionHandler selectionListener;

    /**
     * Its size is compared with selectedContacts to decide whether to start the background load
     * task.
     */
    public ArrayList existingContacts = new ArrayList<>();
    /**
     * Null until setupContent runs. It may then be the same object as the group host's adapter
     * list or friendsAdapter.selected, so edits through it are shared.
     */
    public ArrayList selectedContacts;
    /**
     * Selects the picker setup: ContactSelectAdapter, blocked contacts removed, and the nav done
     * callback.
     */
    public boolean inviteMode;
    /**
     * -1 when unset; otherwise it becomes the picker's maxSelection cap.
     */
    public int selectionLimit = -1;

    public List cachedList = new ArrayList<>();
    /**
     * Given to the picker adapter as its disabledIds.
     */
    public ArrayList pendingList = new ArrayList<>();
    /**
     * When true, the browse adapter gets no checkbox click listener.
     */
    public boolean customSelection = false;
    public boolean awaitingInviteLink = false;
    public boolean dirty = false;

    public View headerView;
    public CheckBox selectAllCheckBox;
    public PinnedHeaderListView listView;
    public TextView titleView;

    /**
     * Listener variants 0 and 1 become the browse adapter's item and checkbox click handlers in
     * setupContent.
     */
    public final ContactItemClickListener selectListener = new ContactItemClickListener(this, 0);
    public final ContactItemClickListener checkListener = new ContactItemClickListener(this, 1);
    /**
     * Used as the picker adapter's selection callback in invite mode.
     */
    public final ContactSelectionCallbacks menuListener = new ContactSelectionCallbacks(this);

    /**
     * Compares by id only and walks selectedContacts, so it throws if selectedContacts is
     * null.
     */
    public static boolean containsContact(ContactsFragment fragment, ContactItemViewModel item) {
        ArrayList<ContactItemViewModel> arrayList = fragment.selectedContacts;
        for (ContactItemViewModel model : arrayList) {
            if (item.id == model.id) {
                return true;
            }
        }
        return false;
    }

    public static void refreshList(ContactsFragment fragment, boolean selectAll) {
        // Selection starts empty each time, so with selectAll false this call simply clears every
        // tick.
        fragment.friendsAdapter.selected.clear();
        ContactSelectAdapter contactSelectAdapter = fragment.friendsAdapter;
        if (selectAll) {
            List items = contactSelectAdapter.items;
            // With a cap, only the first maxSelection rows are taken: 50 rows and a cap of 10
            // select rows 0 to 9 and show the max_select toast.
            if (contactSelectAdapter.maxSelection != -1 && items.size() > contactSelectAdapter.maxSelection) {
                ToastUtils.showToast(R.string.max_select, contactSelectAdapter.context);
                items = items.subList(0, contactSelectAdapter.maxSelection);
            }
            fragment.friendsAdapter.selected.addAll(items);
        }
        fragment.friendsAdapter.notifyDataSetChanged();
        // selectedContacts is then pointed at the adapter's selected list, so both refer to one
        // list.
        ArrayList selected = (ArrayList) fragment.friendsAdapter.selected;
        fragment.selectedContacts = selected;
        ActionHandler actionHandler = fragment.selectionListener;
        if (actionHandler != null) {
            actionHandler.updateSelectedCount(selected, fragment.selectionLimit != -1);
        }
        fragment.updateNavButton();
    }


    @Override
    public final void onDataReceived(Map map, int type) {
        // Only type 0 results are handled; any other type is ignored.
        if (type != 0) {
            return;
        }
        // Any TRUE value in the map starts the QR scan with logging; otherwise the contacts
        // permission message is shown.
        if (map.containsValue(Boolean.TRUE)) {
            BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 101L, 1000L, 4001011000L, 0, 1L);
            QrScanner scanner = new QrScanner(this);
            scanner.startScan(null);
            return;
        }
        PermissionUtils.showMessage(getActivity(), R.drawable.permission_ic_tel, getResources().getString(R.string.permission_required_contacts));
    }


    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return true;
    }

    @Override
    public final void configureFilter(IntentFilter filter) {
        // Every action that onReceive branches on appears among these groups; the filter receives
        // each group in turn.
        StringUtils.addActions(filter, "NOTIFY_USER_ID_REFRESH", "NOTIFY_SYS_CONTACT_CHANGE", "NOTIFY_ADD_USER_TO_DB",
                "NOTIFY_CONTACT_FAVOR_CHANGE");
        StringUtils.addActions(filter, "NOTIFY_SYS_CONTACT_CHANGE", "NOTIFY_GET_CARD", "NOTIFY_HANDLE_BLACK_LIST",
                "NOTIFY_GET_USER_AVATAR_THUMB");
        StringUtils.addActions(filter, "NOTIFY_SYS_CONTACT_CHANGE", "NOTIFY_ADD_USER_TO_DB", "NOTIFY_CONTACT_FAVOR_CHANGE",
                "NOTIFY_NEW_USER_ACTIVATE");
        StringUtils.addActions(filter, "NOTIFY_NEW_CONTACT_NOTIFICATION_VIEWED", "NOTIFY_INVITE_BY_SMS",
                "NOTIFY_GET_INVITE_REFERRAL_CODE", "NOTIFY_PUBLIC_SET_FOCUS_UI");
        StringUtils.addActions(filter, "NOTIFY_PUBLIC_GET_FOCUS_UI", "NOTIFY_PERMISSION_CONTACT_CHANGE",
                "NOTIFY_INVITE_FRIEND_TINY_URL", "CONTACT_REFRESH_PROGRESS");
    }

    public final void updateNavButton() {
        ArrayList arrayList;
        NavBarLayout navBarLayout = this.navBarLayout;
        // The item is visible only when at least one contact is selected. A null or empty
        // selection hides it, and a missing nav bar or item leaves things unchanged.
        if (navBarLayout != null) {
            // the done item its nav callback (ViewCallbackHandler 8) adds
            NavItem navItem = navBarLayout.getNavItem(R.id.RcsMenu_ChannelsFeed_MyChannel);
            if (navItem != null) {
                if (this.selectedContacts != null) {
                    arrayList = this.selectedContacts;
                    if (arrayList.size() > 0) {
                        navItem.setVisible(true);
                        return;
                    }
                }
                navItem.setVisible(false);
            }
        }
    }


    public final void openContactDetail(ContactItemViewModel item) {
        // The contact is looked up by phone first, then by user id. The result only decides the
        // last flag: true when a contact is found and is not RCS-active.
        TContact contact = RcsAppContext.instance.getSessionManager().findContactByPhone(item.telnum);
        if (contact == null) {
            contact = RcsAppContext.instance.getSessionManager().findContactByUserId(item.id);
        }
        // Assistant ids open the chat with type 6 and everyone else with 0; the other arguments
        // are the same.
        if (CinHelper.isAssistant(item.id)) {
            NavigationUtils.openChatWithBundle(getActivity(), item.contactId, item.id, 6, item.telnum, contact != null && !contact.isRcsActive(), -1L, null);
        } else {
            NavigationUtils.openChatWithBundle(getActivity(), item.contactId, item.id, 0, item.telnum, contact != null && !contact.isRcsActive(), -1L, null);
        }
    }

    /**
     * Assistant entries are always dropped; blocked contacts are dropped only in invite mode (the
     * pickers). The list is changed in place through its iterator, so it must be modifiable.
     */
    public final void removeHiddenContacts(List<ContactItemViewModel> items) {
        ListIterator<ContactItemViewModel> iterator = items.listIterator();
        while (iterator.hasNext()) {
            ContactItemViewModel item = iterator.next();
            if (CinHelper.isAssistant(item.id)) {
                iterator.remove();
            } else if (item.isBlack) {
                boolean inviteMode = this.inviteMode;
                if (inviteMode) {
                    iterator.remove();
                }
            }
        }
    }

    public final void reloadContacts() {
        // Runs on AsyncTask.execute's default executor, unlike the background load tasks, which
        // use THREAD_POOL_EXECUTOR.
        ActivityAsyncTask task = new ActivityAsyncTask(this, false, 2);
        task.execute(new Void[0]);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Handler handler = this.handler;
        if (handler != null) {
            // Drops a pending delayed refresh so it cannot run against a destroyed fragment.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onReceive(String action, int flags, Bundle bundle) {
        // Broadcasts are ignored while detached or not visible, so changes that arrive then cause
        // no reload here.
        if (getActivity() == null) {
            return;
        }
        if (isVisible()) {
            if ("NOTIFY_PERMISSION_CONTACT_CHANGE".equals(action) && !this.permissionRequested) {
                this.permissionRequested = true;
                Handler handler = this.handler;
                Runnable refreshRunnable = new ListRefreshRunnable(this, 0);
                // The refresh runs 5000 ms later, and only the first permission-change broadcast
                // schedules it.
                handler.postDelayed(refreshRunnable, 5000L);
            }
            if ("NOTIFY_SYS_CONTACT_CHANGE".equals(action)) {
                reloadContacts();
            } else if ("NOTIFY_USER_ID_REFRESH".equals(action)) {
                // NOTIFY_USER_ID_REFRESH reloads for every flags value except 1048580.
                if (flags != 1048580) {
                    reloadContacts();
                }
            } else if ("NOTIFY_ADD_USER_TO_DB".equals(action)) {
                reloadContacts();
            } else if ("NOTIFY_CONTACT_FAVOR_CHANGE".equals(action)) {
                reloadContacts();
            } else if (action.equals("NOTIFY_INVITE_FRIEND_TINY_URL")) {
                // Acted on only after the invite menu item has set awaitingInviteLink; the link
                // arrives in the bundle under KEY.
                if (this.awaitingInviteLink) {
                    action = bundle.getString("KEY");
                    if (action == null) {
                        ToastUtils.showToast(R.string.invite_link_creation_failed, getActivity());
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        intent.putExtra("android.intent.extra.TEXT", RcsAppContext.instance.getContext().getResources().getString(R.string.tell_friend_install_app_link, action));
                        intent.putExtra("android.intent.extra.TITLE", "Invite friends via");
                        intent.setType("text/plain");
                        // A null package leaves the send intent unrestricted to any one app.
                        intent.setPackage(null);
                        startActivity(intent);
                    }
                    // The dialog is hidden and the flag cleared whether or not a link arrived, so
                    // one request leads to at most one share or failure toast.
                    ProgressDialogMananger.hideProgressDialg();
                    this.awaitingInviteLink = false;
                }
            } else if ("CONTACT_REFRESH_PROGRESS".equals(action)) {
                // The title spinner is shown for flags 1048577 and hidden for any other value.
                if (flags == 1048577) {
                    this.navBarLayout.findViewById(R.id.title_progress).setVisibility(View.VISIBLE);
                } else {
                    this.navBarLayout.findViewById(R.id.title_progress).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View rootView, Bundle savedInstanceState) {
        this.hostActivity = getActivity();
        headerView = rootView.findViewById(R.id.header);
        headerView.setVisibility(View.GONE);
        emptyView = rootView.findViewById(R.id.emptyView);
        progressBar = rootView.findViewById(R.id.progressbar);
        ((Button) emptyView.findViewById(R.id.inviteButton)).setOnClickListener(new ContactItemClickListener(this, 2));
        selectAllCheckBox = rootView.findViewById(R.id.selectAllCheckBox);
        TextView title = headerView.findViewById(R.id.contactTitleTextView);
        title.setText(getString(R.string.select_all_contacts));
        selectAllCheckBox.setButtonDrawable(R.drawable.select_item_ic_check);
        ViewHelper.setupAccessibility(this.selectAllCheckBox);
        selectAllCheckBox.setOnCheckedChangeListener(new SettingsToggleListener(this, 6));
        headerView.setOnClickListener(new ContactItemClickListener(this, 3));
        titleView = rootView.findViewById(R.id.title);
        listView = rootView.findViewById(R.id.listView);
        // The sync preference, false by default, chooses between the list with its select-all
        // controls and the empty view with its invite button.
        if (RcsAppContext.instance.getSettingsManager().getPreferences().getBoolean("SYNC_CONTACT_SETTING", false)) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            selectAllCheckBox.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            selectAllCheckBox.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }
        // The footer is added here, before setupContent calls setAdapter; older ListView versions
        // require footers before the adapter is set.
        listView.addFooterView(inflater.inflate(R.layout.contacts_footer, null));
        listView.setOnTouchListener(new com.clevertap.android.sdk.inapp.ScreenTouchListener(this, 8));


        FloatingActionButton floatingActionButton = rootView.findViewById(R.id.fab_phone);
        floatingActionButton.setOnClickListener(new ContactItemClickListener(this, 4));
        String str = this.source;
        // The phone button shows only for the CONTACTS source; a null source hides it.
        if (str != null && str.equals("CONTACTS")) {
            floatingActionButton.setVisibility(View.VISIBLE);
        } else {
            floatingActionButton.setVisibility(View.GONE);
        }
    }


    @Override
    public final int getLayoutId() {
        return R.layout.fragment_contacts;
    }


    @Override
    public final void setupContent() {
        this.inputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method");

        // Inside a group picker the host's selected list is reused, so its members start selected;
        // elsewhere selection starts with a new empty list.
        if (getActivity() instanceof CreateGroupSelectorActivity) {
            this.selectedContacts = (ArrayList) ((CreateGroupSelectorActivity) getActivity()).selectedAdapter.items;
            if (this.selectedContacts == null) {
                this.selectedContacts = new ArrayList();
            }
        } else {
            this.selectedContacts = new ArrayList();
        }
        this.listView.setScrollBarStyle(33554432);
        this.listView.setDividerHeight(0);
        if (this.inviteMode) {
            this.friendsAdapter = new ContactSelectAdapter(getActivity());
            this.friendsAdapter.hideInviteRow = this.inviteMode;
            this.friendsAdapter.selectMode = 1;
            this.friendsAdapter.hideActions = true;
            this.friendsAdapter.clickable = false;
            this.friendsAdapter.maxSelection = this.selectionLimit;
            this.friendsAdapter.showSections = true;
            this.friendsAdapter.callback = this.menuListener;
            TextView adapterTitle = this.friendsAdapter.sectionTitleView;
            if (adapterTitle != null) {
                adapterTitle.setText("asdf");
            }
            // The picker's selected list is the same object as selectedContacts, so its ticks and
            // this field stay in step.
            this.friendsAdapter.selected = this.selectedContacts;
            this.friendsAdapter.disabledIds = this.pendingList;
            this.listView.setAdapter(this.friendsAdapter);
            ViewHelper.disableOverScroll(this.listView);
        } else {
            this.contactsAdapter = new ContactListAdapter(getActivity());
            this.contactsAdapter.hideInviteRow = this.inviteMode;
            this.contactsAdapter.sourceAction = this.source;
            this.contactsAdapter.hideActions = true;
            this.contactsAdapter.listView = this.listView;
            this.contactsAdapter.showSections = true;
            if (!this.customSelection) {
                this.contactsAdapter.selectClickListener = this.checkListener;
            }
            this.contactsAdapter.itemClickListener = this.selectListener;
            this.contactsAdapter.unsignedLabel = "☆";
            this.contactsAdapter.unlabeledLabel = "";
            this.listView.setAdapter(this.contactsAdapter);
        }
        // Example: source SHARE_CONTACTS without invite mode gives mode 2, while CONTACTS or a
        // null source gives 6.
        if (!this.inviteMode) {
            String str = this.source;
            if (str == null || !(str.equals("SHARE_CONTACTS") || this.source.equals("CALL_CONTACTS"))) {
                this.mode = 6;
            } else {
                this.mode = 2;
            }
        } else {
            this.mode = 2;
        }
        new ActivityAsyncTask(this, true, 2).execute(new Void[0]);

        // The picker first reports an empty count and refreshes the done button before any
        // preselection is reported below.
        if (this.inviteMode) {
            ArrayList emptyList = new ArrayList();
            ActionHandler actionHandler = this.selectionListener;
            if (actionHandler != null) {
                actionHandler.updateSelectedCount(emptyList, this.selectionLimit != -1);
            }
            updateNavButton();
        }
        ArrayList arrayList;
        // A non-empty starting selection is reported at once. If it covers at least
        // existingContacts.size() entries, the background load starts, as in onContactSelected.
        if (this.selectedContacts != null) {
            arrayList = this.selectedContacts;
            if (arrayList.size() > 0) {
                arrayList = this.selectedContacts;
                ActionHandler actionHandler2 = this.selectionListener;
                if (actionHandler2 != null) {
                    actionHandler2.updateSelectedCount(arrayList, this.selectionLimit != -1);
                }
                updateNavButton();
                if (this.selectedContacts.size() >= this.existingContacts.size()) {
                    try {
                        BackgroundLoadTask loadTask = new BackgroundLoadTask(this, null, 2);
                        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    } catch (Exception e) {
                    }
                }
            }
        }
        new ArrayList().addAll(this.selectedContacts);
        RcsAppContext.instance.getMainListener().dispatchPacket(new CinMessage((byte) -108));
    }

    @Override
    public final void setupNavBar(NavBarLayout navBar) {
        if (navBar != null) {
            String str = this.source;
            // A SHARE_CONTACTS source outside invite mode gets no nav callback at all.
            if (!(str == null || !str.equals("SHARE_CONTACTS") || this.inviteMode)) {
                return;
            }
            // Invite mode binds handler variant 8, whose done item updateNavButton toggles. The
            // CONTACTS source binds the selection callbacks with their menu, and any other source
            // binds nothing.
            if (this.inviteMode) {
                navBar.bindNavCallback(new ViewCallbackHandler(this, 8));
                updateNavButton();
            } else if (this.source != null && this.source.equals("CONTACTS")) {
                navBar.bindNavCallback(new ContactSelectionCallbacks(this));
            }
        }
    }
}
