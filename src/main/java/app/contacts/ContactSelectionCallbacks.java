/*
 * Handles contact selection changes and the overflow menu for a ContactsFragment. When a contact
 * is picked or dropped, selectedContacts is first pointed at the selected list of a
 * CreateGroupSelectorActivity host (if the fragment sits in one). The item is then added or
 * removed, the count goes to fragment.selectionListener, and the fragment's done button is
 * refreshed. getMenuAdapter builds the menu whose clicks reach onItemAction, which logs the click,
 * checks connectivity or permission, and starts the matching screen, scan or request. All state
 * lives in the wrapped fragment; this class keeps none of its own.
 */
package app.contacts;

import android.content.Intent;
import android.os.AsyncTask;

import app.core.RcsAppContext;
import app.callsignal.MenuBuilder;
import app.contact.list.ContactSelectionCallback;
import app.group.actions.BackgroundLoadTask;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import app.session.QrScanner;
import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.contact.testTcontact.ContactDisplayActivity;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.InviteFriendsActivity;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;
import app.selection.ContactAdapter;
import com.normevex.jiochatapp.ui.activitys.payments.ProgressDialogMananger;

import java.util.ArrayList;
import java.util.List;

public final class ContactSelectionCallbacks implements ContactSelectionCallback, NavBarCallback {

    /**
     * Every callback reads and writes this fragment's fields directly, so changes made here are
     * the fragment's own state.
     */
    public final ContactsFragment fragment;

    public ContactSelectionCallbacks(ContactsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onContactDeselected(ContactItemViewModel item) {
        // Any deselection means the list is no longer fully selected, so the select-all box is
        // cleared first.
        if (fragment.selectAllCheckBox != null && fragment.selectAllCheckBox.isChecked()) {
            fragment.selectAllCheckBox.setChecked(false);
        }
        if (fragment.selectionListener != null) {
            if (fragment.getActivity() instanceof CreateGroupSelectorActivity) {
                ContactAdapter adapter = ((CreateGroupSelectorActivity) fragment.getActivity()).selectedAdapter;
                if (adapter != null) {
                    List contact = adapter.items;
                    // selectedContacts becomes the host adapter's own list object, not a copy, so
                    // the removal below edits that adapter's items as well.
                    fragment.selectedContacts = (ArrayList) contact;
                    // Membership is tested by userId; the remove call takes the row equal to the
                    // item (ContactItemViewModel.equals: user id, contact id and number).
                    if (ContactsFragment.containsContact(fragment, item)) {
                        fragment.selectedContacts.remove(item);
                    }
                }
            }
            // The flag is true whenever selectionLimit differs from its default of -1.
            fragment.selectionListener.updateSelectedCount(fragment.selectedContacts, fragment.selectionLimit != -1);
        }
        fragment.updateNavButton();
    }


    @Override
    public final boolean onItemAction(NavItem item) {
        int id = item.itemId;
        // Every branch, including unknown ids, returns true, reporting the click as consumed.
        switch (id) {
            case R.id.nav_item_add_friend:
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 101L, 1001L, 4001011001L, 0, 1L);
                NavigationUtils.insertContact(fragment.getActivity(), null, null);
                return true;
            case R.id.nav_item_share:
                // When the offline check returns true, nothing more happens for this click.
                if (ChatTextFormatter.checkOfflineToast(fragment.getActivity())) {
                    return true;
                }
                // Without camera permission only the request is made; the scan is not started in
                // this call.
                if (!PermissionUtils.hasCameraPermission(fragment.getContext())) {
                    PermissionUtils.requestCameraPermission(fragment.getActivity());
                    return true;
                }
                AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                // menuSource is set before the scan starts, so the tracker attributes the scan to
                // this menu.
                tracker.menuSource = "Contacts 3-Dot Menu";
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 101L, 1000L, 4001011000L, 0, 1L);
                new QrScanner(fragment).startScan(null);
                return true;
            case R.id.nav_item_invite:
                // With no context, no dialog or request is made, but the click still counts as
                // handled.
                if (fragment.getContext() != null) {
                    ProgressDialogMananger.showProgress(fragment.getContext());
                    // This flag makes ContactsFragment.onReceive act on the next
                    // NOTIFY_INVITE_FRIEND_TINY_URL broadcast, where the progress dialog shown
                    // here is hidden and the flag is cleared.
                    fragment.awaitingInviteLink = true;
                    AnalyticsTracker.getTracker().inviteFlag = Boolean.TRUE;
                    InviteFriendsActivity act = new InviteFriendsActivity();
                    fragment.getContext();
                    act.requestInviteLink();
                }
                return true;
            case R.id.nav_item_all_calls:
                fragment.startActivity(new Intent(fragment.getActivity(), ContactDisplayActivity.class));
                return true;
            case R.id.nav_item_delete:
                RcsAppContext.resetChatState();
                return true;
            default:
                return true;
        }
    }


    @Override
    public final void onContactSelected(ContactItemViewModel item) {
        // The size is read before this item is added below. With 5 existing contacts and 5 already
        // selected, 5 >= 5 starts the background load task.
        if (fragment.selectAllCheckBox != null && !fragment.selectAllCheckBox.isChecked()) {
            int size = fragment.selectedContacts.size();
            int existingSize = fragment.existingContacts.size();
            if (size >= existingSize) {
                try {
                    BackgroundLoadTask loadTask = new BackgroundLoadTask(fragment, null, 2);
                    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } catch (Exception e) {
                }
            }
        }
        if (fragment.selectionListener != null) {
            if (fragment.getActivity() instanceof CreateGroupSelectorActivity) {
                ContactAdapter adapter = ((CreateGroupSelectorActivity) fragment.getActivity()).selectedAdapter;
                if (adapter != null) {
                    List contact = adapter.items;
                    fragment.selectedContacts = (ArrayList) contact;
                    if (!ContactsFragment.containsContact(fragment, item)) {
                        // New picks go to the front, so the latest selection is listed first; the
                        // id check keeps one row per user.
                        fragment.selectedContacts.add(0, item);
                    }
                }
            }
            fragment.selectionListener.updateSelectedCount(fragment.selectedContacts, fragment.selectionLimit != -1);
        }
        fragment.updateNavButton();
    }


    @Override
    public final MenuBuilder getMenuAdapter() {
        // Each id added here must match a case in onItemAction for its click to do anything beyond
        // returning true.
        MenuBuilder adapter = new MenuBuilder(17);
        adapter.addItem(R.id.nav_item_invite, 0, R.string.invite_friends, 0, false);
        adapter.addItem(R.id.nav_item_share, 0, R.string.share_contact, 0, false);
        adapter.addItem(R.id.nav_item_delete, 0, R.string.delete_contacts, 0, false);
        return adapter;
    }

    @Override
    public final void setMenuAdapter(MenuBuilder menu) {
    }
}
