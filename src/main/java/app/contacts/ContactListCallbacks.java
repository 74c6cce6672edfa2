/*
 * Receives the contact picker's callbacks and applies them to the ContactPickerFragment given in
 * the constructor, reading and changing its fields directly. Menu choices start an invite
 * permission check or contact insertion through NavigationUtils. The nav bar's done item either
 * asks for confirmation or finishes the picker, and search text switches the adapter's view type
 * and filters the list. Each check or uncheck passes the current selection to the external handler
 * and the selection listener before the select-all state is refreshed.
 */
package app.contacts;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.CompoundButton;

import app.group.actions.BackgroundLoadTask;
import app.contact.list.ContactSelectionCallback;
import app.device.ActionHandler;
import app.notify.DialogUtils;
import app.listener.MultiTypeListener;
import app.callsignal.MenuBuilder;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import app.ui.dialog.ItemSelectionListener;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.viewsupport.ActionListener;
import com.normevex.jiochatapp.ui.viewsupport.OnTextSelectListener;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

public final class ContactListCallbacks implements ItemSelectionListener, OnTextSelectListener, NavBarCallback,
        ContactSelectionCallback, ActionListener {
    /**
     * Every callback acts on this fragment, so its views, adapter and lists must be set up before
     * any callback arrives.
     */
    public final ContactPickerFragment owner;

    public ContactListCallbacks(ContactPickerFragment contactPickerFragment) {
        this.owner = contactPickerFragment;
    }

    @Override
    public void onItemsChosen(CharSequence[] charSequenceArr, int i) {
        // Items are matched by their shown text against string resources, so changing a resource's
        // text changes which branch runs; unmatched items do nothing.
        if (charSequenceArr[i].toString().equals(this.owner.getString(R.string.invite))) {
            this.owner.checkContactsPermission(true);
        } else if (charSequenceArr[i].toString().equals(this.owner.getString(R.string.menu_price_add_new_contact))) {
            NavigationUtils.insertContact(this.owner.getActivity(), null, null);
        }
    }

    @Override
    public MenuBuilder getMenuAdapter() {
        MenuBuilder backstackType = new MenuBuilder(17);
        // the done item ContactPickerFragment shows once a contact is checked
        backstackType.addItem(R.id.RcsMenu_ChannelsFeed_MyChannel, R.drawable.anim_done_white_icon, R.string.done_button, 0, true).checked = true;
        return backstackType;
    }

    @Override
    public void setMenuAdapter(MenuBuilder menuBuilder) {
    }

    @Override
    public void onAction() {
        ContactPickerFragment contactPickerFragment = this.owner;
        // The search is cleared only when it holds text.
        if (!TextUtils.isEmpty(contactPickerFragment.searchView.editText.getText())) {
            contactPickerFragment.searchView.clearSearch();
        }
    }

    @Override
    public boolean onItemAction(NavItem navItem) {
        ContactPickerFragment contactPickerFragment = this.owner;
        // With showSendDialog, the first checked contact is named in a confirmation dialog, so
        // checkedResults must hold at least one item; otherwise the picker finishes with its
        // result at once. Both paths return false.
        if (contactPickerFragment.showSendDialog) {
            ContactItemViewModel contactItemViewModel = (ContactItemViewModel) contactPickerFragment.checkedResults.get(0);
            String string = contactPickerFragment.getString(R.string.confirm_remove_to, contactItemViewModel.name);
            String string2 = contactPickerFragment.getString(R.string.confirm_remove_remove_button);
            String string3 = contactPickerFragment.getString(R.string.cancel_button);
            DialogUtils.showConfirmDialog(contactPickerFragment.getActivity(), 0, null, string, string2, string3, 0, new MultiTypeListener(this, 8));
        } else {
            ContactPickerFragment.finishWithResult(contactPickerFragment);
        }
        return false;
    }

    @Override
    public void onTextSelected(String str) {
        boolean isEmpty = TextUtils.isEmpty(str);
        ContactPickerFragment contactPickerFragment = this.owner;
        if (isEmpty) {
            // View type 0 is used for a null or empty query and 1 for any text; the filter
            // receives the raw string either way.
            contactPickerFragment.contactAdapter.setViewType(0);
        } else {
            contactPickerFragment.contactAdapter.setViewType(1);
        }
        contactPickerFragment.menuHelper.filter(str);
    }

    @Override
    public void onContactSelected(ContactItemViewModel contactItemViewModel) {
        int size;
        ContactPickerFragment contactPickerFragment = this.owner;
        CompoundButton compoundButton = contactPickerFragment.selectAllCheckBox;
        // Starts a BackgroundLoadTask on the thread pool when the select-all box exists and is
        // unchecked, group mode and select-all are on, and the checked count reaches the list
        // size. Errors from starting the task are swallowed. Example: with five listed contacts,
        // checking the fifth starts it.
        if (compoundButton != null && !compoundButton.isChecked() && contactPickerFragment.enterGroupMode && contactPickerFragment.showSelectAll && contactPickerFragment.checkedResults.size() >= ((List) contactPickerFragment.menuHelper.contactList).size()) {
            try {
                new BackgroundLoadTask(contactPickerFragment, null, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } catch (Exception e) {
            }
        }
        ActionHandler actionHandler = contactPickerFragment.externalCallback;
        if (actionHandler != null) {
            // The flag is true when a count limit is set, meaning countLimit is not -1.
            actionHandler.updateSelectedCount(contactPickerFragment.checkedResults, contactPickerFragment.countLimit != -1);
        }
        SelectionCallback selectionCallback = contactPickerFragment.selectionListener;
        if (selectionCallback != null) {
            // The cap passed on is defaultSelection when there is no limit and countLimit
            // otherwise; for example, countLimit 10 passes 10.
            if (contactPickerFragment.countLimit == -1) {
                size = contactPickerFragment.defaultSelection;
            } else {
                size = contactPickerFragment.countLimit;
            }
            ArrayList list = contactPickerFragment.checkedResults;
            list.size();
            selectionCallback.onSelectionChanged(list, size, contactPickerFragment.countLimit != -1);
        }
        // Select-all state is refreshed last, after both listeners have seen the new selection.
        contactPickerFragment.updateSelectAllState();
    }

    @Override
    public void onContactDeselected(ContactItemViewModel contactItemViewModel) {
        int size;
        ContactPickerFragment contactPickerFragment = this.owner;
        CompoundButton compoundButton = contactPickerFragment.selectAllCheckBox;
        // Removing any contact unchecks a checked select-all box, since the whole list is no
        // longer selected.
        if (compoundButton != null && compoundButton.isChecked() && contactPickerFragment.showSelectAll) {
            contactPickerFragment.selectAllCheckBox.setChecked(false);
        }
        // The notifications match onContactSelected, so listeners get the same arguments whichever
        // way the selection changed.
        ActionHandler actionHandler = contactPickerFragment.externalCallback;
        if (actionHandler != null) {
            actionHandler.updateSelectedCount(contactPickerFragment.checkedResults, contactPickerFragment.countLimit != -1);
        }
        SelectionCallback selectionCallback = contactPickerFragment.selectionListener;
        if (selectionCallback != null) {
            if (contactPickerFragment.countLimit == -1) {
                size = contactPickerFragment.defaultSelection;
            } else {
                size = contactPickerFragment.countLimit;
            }
            ArrayList list = contactPickerFragment.checkedResults;
            list.size();
            selectionCallback.onSelectionChanged(list, size, contactPickerFragment.countLimit != -1);
        }
        contactPickerFragment.updateSelectAllState();
    }
}
