/*
 * Click listener for ContactSelectAdapter rows that reads the ContactItemViewModel from the
 * clicked view's tag. With index 0 it toggles that contact's selection in the adapter. With any
 * other index it asks the adapter's host activity to show a picker for the contact's id, choosing
 * the call from the activity's type.
 */
package app.contact.list;

import android.content.Context;
import android.view.View;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;

public final class ContactSelectClickListener implements View.OnClickListener {
    public final int index;
    public final ContactSelectAdapter owner;

    public ContactSelectClickListener(ContactSelectAdapter owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ContactItemViewModel tag;
        switch (this.index) {
            case 0:
                this.owner.toggleSelection((ContactItemViewModel) v.getTag());
                return;
            default:
                Context context = this.owner.context;
                if (context instanceof CreateGroupSelectorActivity) {
                    ((CreateGroupSelectorActivity) context).showPickerFragment(((ContactItemViewModel) v.getTag()).id);
                    return;
                } else if (context instanceof ChatSelectorActivity) {
                    ((ChatSelectorActivity) context).showGroupPicker(((ContactItemViewModel) v.getTag()).id, true);
                    return;
                } else {
                    // Any context other than the two checked above must be a
                    // ContactPickerActivity, or this cast throws ClassCastException.
                    ContactPickerActivity contactPickerActivity = (ContactPickerActivity) context;
                    tag = (ContactItemViewModel) v.getTag();
                    contactPickerActivity.showSelectionPicker(tag.id);
                    return;
                }
        }
    }
}
