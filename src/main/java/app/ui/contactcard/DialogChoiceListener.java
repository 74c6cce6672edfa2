/*
 * Handles a pick in a dialog listing phone entries by storing the chosen number on the contact
 * screen, starting its share flow, then closing the dialog.
 */
package app.ui.contactcard;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final ContactDetailFragment owner;
    public final List<String[]> items;


    public DialogChoiceListener(ContactDetailFragment owner, ArrayList<String[]> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which indexes items directly; element 0 of each entry holds the number read by
        // pickContactForShare.
        String phone = items.get(which)[0];
        owner.shareNumber = phone;
        owner.pickContactForShare();
        dialogInterface.dismiss();
    }
}
