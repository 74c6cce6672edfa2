/*
 * Builds and handles the toolbar menus of several main-screen fragments through the AndroidX
 * MenuProvider callbacks. One instance serves one owner. The same menuType switch picks the branch
 * in onCreateMenu and in onMenuItemSelected, so the item ids a branch adds are matched in that
 * branch's handler. The calls branch rebuilds its menu to match the list selection and shows a
 * count and a selection menu while items are selected. Handlers start activities, log analytics,
 * or request permissions; onPrepareMenu and onMenuClosed do nothing.
 */
package app.contacts;

import app.socket.AnalyticsTracker;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.FragmentActivity;

import com.dalnetix.cinclient.entity.MessageBase;
import com.galsavik.jioads.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.InviteFriendsActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.MoreActivity;
import com.normevex.jiochatapp.ui.activitys.ShowPrivacyPolicyActivity;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalCardActivity;
import com.normevex.jiochatapp.ui.activitys.payments.ProgressDialogMananger;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonShopActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicRecommendedListActivity;
import com.normevex.jiochatapp.ui.adapters.CallLogCursorAdapter;
import com.normevex.jiochatapp.ui.fragments.JCCallLogFragment;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.core.RcsAppContext;
import app.group.actions.SwitchRunnable;
import app.memory.AudioCallback;
import app.notify.DialogUtils;
import app.session.QrScanner;
import app.ui.contactcard.BaseContactFragment;
import app.ui.contactcard.ContactDetailFragment;
import app.chat.helper.ActivityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Supplies the menu for several fragments. menuType decides how owner is cast: 0 CallsTabFragment,
 * 1 ChannelFeedFragment, 3 SessionListFragment (the chats tab), 4 ContactDetailFragment. A mismatched owner throws
 * ClassCastException.
 */
public final class MainMenuCallbacks implements MenuProvider {

    public final BaseFragment owner;
    public final int menuType;

    /**
     * owner must be of the class matching menuType. Nothing checks this until a menu callback
     * casts it.
     */
    public MainMenuCallbacks(BaseFragment owner, int menuType) {
        this.menuType = menuType;
        this.owner = owner;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
        // Branches 0 to 3 and default clear the menu first so items are not duplicated when it is
        // rebuilt; branch 4 appends without clearing.
        switch (menuType) {
            case 0:
                menu.clear();

                CallsTabFragment callsTabFragment = ((CallsTabFragment) owner);

                Toolbar toolbar = ((MainActivity) callsTabFragment.requireActivity()).toolbar;

                // Selection mode applies only when the call log child exists and its adapter is
                // selecting; otherwise the normal menu is built.
                boolean selectionMode = callsTabFragment.callLogFragment != null && callsTabFragment.callLogFragment.adapter.selectionMode;

                // The empty view is hidden while selecting and shown otherwise.
                callsTabFragment.callEmptyView.setVisibility((selectionMode) ? View.GONE : View.VISIBLE);

                if (selectionMode) {
                    // The count is kept as a string because it also becomes the toolbar title;
                    // e.g. 3 selected items give the title "3".
                    String selectedCount = String.valueOf(callsTabFragment.callLogFragment.adapter.selectedItems.size());
                    // With nothing selected, the search is collapsed and no items are added, so
                    // the menu stays empty.
                    if (Integer.parseInt(selectedCount) == 0) {
                        callsTabFragment.collapseSearch();
                    } else {
                        toolbar.setNavigationIcon(2131231529);
                        // The close listener on the navigation icon is created with code 15.
                        toolbar.setNavigationOnClickListener(
                                new com.google.android.material.datepicker.CloseClickListener(this, 15));

                        toolbar.setTitle(selectedCount);

                        inflater.inflate(R.mipmap.menu_calls_selection, menu);
                        // The main activity's menu is refreshed only after the core has started.
                        if (RcsAppContext.instance.coreStarted) {
                            MainActivity.instance.refreshMenu();
                        }
                    }
                } else {
                    // Outside selection mode the toolbar is reset: no navigation icon, and the app
                    // name as title.
                    toolbar.setNavigationIcon(null);
                    toolbar.setTitle(callsTabFragment.getResources().getString(R.string.app_name));

                    CallLogCursorAdapter callLogAdapter = callsTabFragment.callLogFragment != null
                            ? callsTabFragment.callLogFragment.adapter : null;

                    // The clear-all item (2131364202) is added only when the adapter has at least
                    // one row, so an empty log offers only settings and search.
                    if (callLogAdapter != null && callLogAdapter.getItemCount() > 0) {
                        menu.add(0, 2131364202, 0, R.string.clear_all);
                    }
                    menu.add(0, 2131364226, 0, R.string.general_setting);
                    inflater.inflate(R.mipmap.menu_main_search, menu);
                }
                return;
            case 1:
                menu.clear();
                inflater.inflate(R.mipmap.menu_channels, menu);
                return;
            case 2:
                menu.clear();
                return;
            case 3:
                // If an exception is thrown, the items added before it stay in the menu and the
                // method returns quietly.
                try {
                    menu.clear();

                    // Each id added here is handled in the menuType 3 branch of
                    // onMenuItemSelected.
                    menu.add(0, 2131364215, 0, R.string.general_broadcast);

                    menu.add(0, R.id.id_add_inviting, 0, R.string.general_invitefriends);
                    menu.add(0, R.id.id_add_qr_contacts, 0, R.string.more_scan);
                    menu.add(0, 2131364248, 0, R.string.general_viewcard);
                    menu.add(0, 2131364226, 0, R.string.general_setting);
                    menu.add(0, 2131364222, 0, R.string.general_grievances);

                    inflater.inflate(R.mipmap.menu_main_search, menu);
                    inflater.inflate(R.mipmap.menu_contacts_more, menu);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 4:
                // Each item added here uses its own id as its group id; edit and add-contact use
                // order 1, forward uses order 2.
                BaseContactFragment contactFragment = (ContactDetailFragment) this.owner;

                TContact contact = contactFragment.contact;
                if (contact != null) {
                    // Edit is offered when the contact has a contact id. Otherwise add-contact is
                    // offered only for a non-empty mobile number, and a contact with neither gets
                    // no such item.
                    if (contact.hasContactId()) {
                        menu.add(2131364204, 2131364204, 1, R.string.general_edit);
                    } else if (!TextUtils.isEmpty(contactFragment.contact.resolveMobileNum())) {
                        menu.add(2131364203, 2131364203, 1, R.string.general_addcon);
                    }
                    // Forward checks only for null, so an empty mobile number still adds it: ""
                    // fails the isEmpty test above but passes here.
                    if (contactFragment.contact.resolveMobileNum() != null) {
                        menu.add(2131364208, 2131364208, 2, R.string.profile_forward);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                menu.clear();
                return;
        }
    }

    @Override
    public final void onPrepareMenu(Menu menu) {

    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // The calls branch returns true for every item, even ids it does not handle. The other
        // branches return false except where noted.
        switch (menuType) {
            case 0:
                switch (item.getItemId()) {
                    case 2131362675:
                        // Deletes the calls behind the selected rows; callLogFragment is
                        // dereferenced without a null check, so it must exist here.
                        JCCallLogFragment callLogFragment = ((CallsTabFragment) this.owner).callLogFragment;

                        // Sets pendingRefresh on the call log fragment before the selected items
                        // are deleted.
                        callLogFragment.pendingRefresh = true;

                        AnalyticsTracker tracker = AnalyticsTracker.forCallLog();

                        // The Long_Press_Delete event records the session type name returned for
                        // -2.
                        HashMap eventParams = tracker.getEventParams("Long_Press_Delete");

                        eventParams.put("Session_Type", ActivityUtils.getChatTypeName(-2));

                        tracker.logEvent("Long_Press_Delete", eventParams);

                        ContentResolver contentResolver = callLogFragment.activity.getContentResolver();
                        // A row stands for its chat's calls (the list shows each chat's latest),
                        // so each selected row's chat loses all its calls. The calls are gathered
                        // first, because the selection is cleared after the delete whether or not
                        // the delete succeeds.
                        ArrayList selectedMessages = new ArrayList();
                        // Each selected value is cast to MessageBase. Its session id feeds a call
                        // log query for that one session, and every matching message is added to
                        // the delete list.
                        for (Object selected : callLogFragment.adapter.selectedItems.values()) {
                            selectedMessages.addAll(ChatsDAO.getMessageList(callLogFragment.activity, ChatsDAO.getCallLogsQuery(
                                    Collections.singletonList(((MessageBase) selected).getSessionId()), -1, false)));
                        }

                        HashMap sessionMap = callLogFragment.sessionMap;
                        try {
                            // The follow-up work runs only when deleteMessages returns at least
                            // one result.
                            if (ChatsDAO.deleteMessages(contentResolver, selectedMessages).length > 0) {
                                String sessionName;
                                ArrayList sessionNames = new ArrayList();

                                // Collects distinct session ids in first-seen order; e.g. messages
                                // from sessions A, B, A give [A, B].
                                Iterator iterator = selectedMessages.iterator();
                                while (iterator.hasNext()) {
                                    MessageBase message = (MessageBase) iterator.next();

                                    if (!sessionNames.contains(sessionName = message.getSessionId())) {
                                        sessionNames.add(sessionName);
                                    }
                                }
                                iterator = sessionNames.iterator();
                                while (iterator.hasNext()) {
                                    // Sessions missing from sessionMap are skipped; the rest get
                                    // their last message recomputed now that their calls are gone.
                                    RCSSession session = (RCSSession) sessionMap.get((String) iterator.next());
                                    if (session != null) {
                                        com.normevex.jiochatapp.utils.JCCallLogUtility.updateLastMessage(contentResolver, session);
                                    }
                                }
                                // Broadcasts a session list refresh to the app's listeners.
                                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SESSION_LIST_REFRESH", 1048577, null);
                            }
                        } catch (Exception e) {
                        }
                        // Leaves selection mode and redraws the list with an empty selection.
                        CallLogCursorAdapter adapter = callLogFragment.adapter;
                        adapter.selectedItems.clear();
                        adapter.selectionMode = false;
                        adapter.notifyDataSetChanged();
                        break;
                    // The settings item opens MoreActivity.
                    case 2131364226:
                        CallsTabFragment callsTabFragment = ((CallsTabFragment) owner);
                        callsTabFragment.startActivity(new Intent(callsTabFragment.activity, MoreActivity.class));
                        break;
                    case 2131364202:
                        callsTabFragment = ((CallsTabFragment) owner);
                        FragmentActivity activity = callsTabFragment.activity;
                        // The confirmation is handed to AudioCallback with code 14, and the dialog
                        // is shown at once.
                        DialogUtils.showDialog(activity, callsTabFragment.getString(R.string.general_empty),
                                callsTabFragment.getString(R.string.callrecords_popup_empty), new AudioCallback(callsTabFragment, activity, 14)).show();
                        break;
                    case 2131364225:
                        AnalyticsTracker.forCallLog().logAction("Calls Tab");
                        callsTabFragment = ((CallsTabFragment) owner);
                        // Resets the search field and collapses the app bar with animation.
                        // SwitchRunnable with code 21 is then posted 200 ms later on a Handler
                        // bound to the calling thread's looper.
                        callsTabFragment.searchView.reset();

                        callsTabFragment.appBar.setExpanded(false, true);

                        new Handler().postDelayed(new SwitchRunnable(callsTabFragment, 21), 200L);
                        break;
                    default:
                        break;
                }
                return true;
            case 1:
                // Only the recommended-list id is handled and returns true; any other id returns
                // false so another handler can take it.
                if (item.getItemId() == 2131364788) {
                    ChannelFeedFragment channelFeedFragment = (ChannelFeedFragment) this.owner;

                    Intent recommendedIntent = new Intent(channelFeedFragment.getActivity(), PublicRecommendedListActivity.class);

                    channelFeedFragment.requireActivity().startActivity(recommendedIntent);
                    return true;
                }

                return false;
            case 2:
                return false;
            case 3:
                // The main activity's action bar is updated before any item is dispatched,
                // whatever the item.
                SessionListFragment contactsTab = (SessionListFragment) this.owner;

                ((MainActivity) contactsTab.getActivity()).updateActionBar();

                // Every item here returns false except settings, which returns true.
                switch (item.getItemId()) {
                    case 2131364215:
                        BuriedPointDAO.updateBuriedPoint(contactsTab.contentResolver, null, 300L, 100L, 1002L, 3001001002L, 0, 1L);
                        // Opens a chat screen with 0L as the id and 1 as the type, after the
                        // buried point is recorded.
                        NavigationUtils.openChatWithBundle(contactsTab.getActivity(), -1L, 0L, 1, null, false, -1L, null);
                        break;
                    case 2131364211:
                        // Contacts permission is requested whenever it is missing.
                        // pendingOpenContacts records that the picker should open later. Otherwise
                        // the contact selector opens directly.
                        if (!PermissionUtils.hasContactsPermission(contactsTab.getContext())) {

                            SessionListFragment.pendingOpenContacts = true;
                            PermissionUtils.requestContactsPermission(contactsTab.getActivity());

                        } else {
                            AnalyticsTracker.forContacts().logAction("Contact List", true);

                            Intent selectorIntent = new Intent(contactsTab.getActivity(), ChatSelectorActivity.class);

                            selectorIntent.putExtra("DISPLAY_MODE", "CONTACTS");
                            contactsTab.getActivity().startActivity(selectorIntent);
                        }
                        break;
                    case R.id.id_add_qr_contacts:

                        // Nothing happens when checkOfflineToast returns true. Otherwise the
                        // scanner starts if the camera permission is held; if not, the permission
                        // is requested and no scan starts.
                        if (!ChatTextFormatter.checkOfflineToast(contactsTab.getActivity())) {
                            if (PermissionUtils.hasCameraPermission(contactsTab.getContext())) {
                                // The general tracker's source is set to the chats menu label
                                // before the scan starts.
                                AnalyticsTracker.forGeneral().source = "Chats 3-Dot Menu";
                                BuriedPointDAO.updateBuriedPoint(contactsTab.contentResolver, null, 400L, 101L, 1000L, 4001011000L, 0, 1L);

                                QrScanner scanner = new QrScanner(contactsTab);
                                scanner.startScan(null);
                            } else {
                                PermissionUtils.requestCameraPermission(contactsTab.getActivity());
                            }
                        }
                        break;
                    case R.id.id_add_inviting:
                        // Shows a progress dialog, sets inviteRequested and disables the general
                        // tracker, then asks a new InviteFriendsActivity instance for an invite
                        // link.
                        ProgressDialogMananger.showProgress(contactsTab.getContext());

                        contactsTab.inviteRequested = true;

                        AnalyticsTracker.forGeneral().enabled = Boolean.FALSE;

                        InviteFriendsActivity inviteActivity = new InviteFriendsActivity();
                        contactsTab.getActivity();
                        inviteActivity.requestInviteLink();
                        break;
                    case 2131364226:
                        contactsTab.startActivity(new Intent(contactsTab.getActivity(), MoreActivity.class));
                        return true;
                    case 2131364222:
                        Intent policyIntent = new Intent(contactsTab.getActivity(), ShowPrivacyPolicyActivity.class);

                        // The privacy policy screen receives WEB_VIEW_LOAD_URL set to true.
                        policyIntent.putExtra("WEB_VIEW_LOAD_URL", true);
                        contactsTab.startActivity(policyIntent);
                        break;
                    case 2131364248:
                        AnalyticsTracker profileTracker = AnalyticsTracker.forGeneral();
                        HashMap profileParams = profileTracker.getEventParams("My_Profile");
                        profileParams.put("Initiation_Point", "3-Dot Menu View Profile");
                        profileTracker.logEvent("My_Profile", profileParams);
                        // The profile screen opens after the My_Profile event is logged with its
                        // initiation point.
                        contactsTab.startActivity(new Intent(contactsTab.getActivity(), PersonalCardActivity.class));
                        break;
                    case 2131364251:
                        contactsTab.startActivity(new Intent(contactsTab.getActivity(), EmoticonShopActivity.class));
                        break;
                    case 2131364225:
                        // Search: the search row opens over the tabs
                        ((MainActivity) contactsTab.getActivity()).searchView.showSearch();
                        break;
                    default:
                        break;
                }
                return false;
            case 4:
                // Contact detail items call into the fragment, and each returns false. The edit
                // and forward items record a buried point first.
                ContactDetailFragment detailFragment = (ContactDetailFragment) this.owner;

                switch (item.getItemId()) {
                    case 2131364203:
                        detailFragment.openChat();
                        break;
                    case 2131364204:
                        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 104L,
                                1006L, 4001041006L, 0, 1L);
                        detailFragment.editContact();
                        break;
                    // menu_ic_add_description and 2131364207 both call chooseUserToInvite, passing
                    // true and false respectively.
                    case R.id.menu_ic_add_description:
                        detailFragment.chooseUserToInvite(true);
                        break;
                    case 2131364206:
                        detailFragment.showOptionsMenu();
                        break;
                    case 2131364207:
                        detailFragment.chooseUserToInvite(false);
                        break;
                    case 2131364208:
                        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 104L,
                                1007L, 4001041007L, 0, 1L);
                        detailFragment.chooseNumberToShare();
                        break;
                    default:
                        break;
                }

                return false;
            default:
                return false;
        }
    }

    @Override
    public final void onMenuClosed(Menu menu) {

    }
}
