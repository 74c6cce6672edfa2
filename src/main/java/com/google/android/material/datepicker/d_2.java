package com.google.android.material.datepicker;

import android.view.View;

import app.contacts.CallsTabFragment;
import app.contacts.MainMenuCallbacks;
import app.ui.contactcard.ContactDetailFragment;

/**
 * The program's toolbar navigation listeners that its shrinker merged into one class and moved into
 * this package ({@code setNavigationOnClickListener(new d_2(owner, kind))}): a = which one, b = the
 * owner. 15 the calls tab's close icon in selection mode leaves the selection
 * (CallsTabFragment.collapseSearch); 16 the contact details' back icon closes the screen, as its
 * other navigation listener (ActionClickListener 0) does.
 */
public final class d_2 implements View.OnClickListener {

    public final int a;
    public final Object b;

    public d_2(Object owner, int kind) {
        this.b = owner;
        this.a = kind;
    }

    @Override
    public void onClick(View view) {
        switch (a) {
            case 14:
                // The full-window ad's close button (AdListDialog, ad mode).
                ((com.normevex.jiochatapp.ui.activitys.AdListDialog) b).dismiss();
                return;
            case 15:
                ((CallsTabFragment) ((MainMenuCallbacks) b).owner).collapseSearch();
                return;
            case 16:
                ((ContactDetailFragment) b).getActivity().finish();
                return;
            default:
        }
    }
}
