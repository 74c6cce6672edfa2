package com.google.android.material.datepicker;

import android.view.View;

import app.contacts.CallsTabFragment;
import app.contacts.MainMenuCallbacks;
import app.ui.contactcard.ContactDetailFragment;

/**
 * The program's toolbar navigation listeners that its shrinker merged into one class and moved into
 * this package ({@code setNavigationOnClickListener(new CloseClickListener(owner, kind))}): kind
 * tells which one. 15 the calls tab's close icon in selection mode leaves the selection
 * (CallsTabFragment.collapseSearch); 16 the contact details' back icon closes the screen, as its
 * other navigation listener (ActionClickListener 0) does.
 */
public final class CloseClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    public CloseClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 14:
                // The full-window ad's close button (AdListDialog, ad mode).
                ((com.normevex.jiochatapp.ui.activitys.AdListDialog) owner).dismiss();
                return;
            case 15:
                ((CallsTabFragment) ((MainMenuCallbacks) owner).owner).collapseSearch();
                return;
            case 16:
                ((ContactDetailFragment) owner).getActivity().finish();
                return;
            default:
        }
    }
}
