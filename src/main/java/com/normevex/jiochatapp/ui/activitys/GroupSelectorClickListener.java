/*
 * Click listener for the group member selector screen, with the action fixed at construction.
 * Action 0 closes the selected-members panel and pushes the current selection back into the first
 * pager fragment's contact list. Action 1 cancels and closes the screen, and other values do
 * nothing.
 */
package com.normevex.jiochatapp.ui.activitys;

import app.imaging.ImageUtils;

import android.view.View;

import com.normevex.jiochatapp.R;

import java.util.ArrayList;

import app.contact.list.ContactSelectAdapter;
import app.contacts.ContactsFragment;

public final class GroupSelectorClickListener implements View.OnClickListener {
    public final int action;
    public final CreateGroupSelectorActivity activity;

    public GroupSelectorClickListener(CreateGroupSelectorActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        CreateGroupSelectorActivity activity = this.activity;
        switch (action) {
            case 0:
                int i = CreateGroupSelectorActivity.DEFAULT_MODE;
                activity.findViewById(R.id.button_panel).setVisibility(View.GONE);
                // The close button's listener is removed along with hiding the panel.
                activity.findViewById(R.id.close_selectedview_btn).setOnClickListener(null);
                
                ContactsFragment contactsFragment = (ContactsFragment) activity.pagerAdapter.createFragment(0);
                if (contactsFragment != null) {
                    // The fragment and its adapter receive the selected adapter's own items list
                    // rather than a copy, so later changes to that list show in both.
                    ArrayList selectedItems = contactsFragment.selectedContacts = (ArrayList) activity.selectedAdapter.items;
                    
                    ContactSelectAdapter contactSelectAdapter = contactsFragment.friendsAdapter;
                    if (contactSelectAdapter != null) {
                        contactSelectAdapter.selected = selectedItems;
                        contactSelectAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Result code 0 is RESULT_CANCELED; the keyboard is hidden before finishing.
                activity.setResult(0, null);
                ImageUtils.hideKeyboard(view);
                activity.finish();
                return;
            default:
                return;
        }
    }
}
