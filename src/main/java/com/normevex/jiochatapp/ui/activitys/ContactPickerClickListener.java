/*
 * Click listener for the contact picker screen, with the action chosen at construction. Action 0
 * toggles the tapped contact in the active picker fragment and reports the new selection, 1 does
 * nothing, and any other value cancels the screen.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.view.View;

import com.normevex.jiochatapp.model.ContactItemViewModel;

import java.util.ArrayList;

import app.contacts.ContactPickerFragment;
import app.contacts.SelectionCallback;

public final class ContactPickerClickListener implements View.OnClickListener {
    public final int action;
    public final ContactPickerActivity activity;

    public ContactPickerClickListener(ContactPickerActivity contactPickerActivity, int action) {
        this.action = action;
        this.activity = contactPickerActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ContactPickerActivity contactPickerActivity = this.activity;
        switch (action) {
            case 0:
                ContactPickerFragment pickerFragment = contactPickerActivity.activePicker;
                // The row view's tag must hold the ContactItemViewModel it shows, or the cast
                // fails.
                ContactItemViewModel contactItemViewModel = (ContactItemViewModel) view.getTag();
                pickerFragment.contactAdapter.toggleSelection(contactItemViewModel);
                app.device.ActionHandler callback = pickerFragment.externalCallback;
                int limit = pickerFragment.countLimit;
                if (callback != null) {
                    // The boolean tells the callback whether an explicit count limit is set, since
                    // -1 means no limit.
                    callback.updateSelectedCount(pickerFragment.checkedResults, limit != -1);
                }
                SelectionCallback listener = pickerFragment.selectionListener;
                if (listener != null) {
                    int maxCount = pickerFragment.countLimit;
                    // With no limit, the fragment's defaultSelection is passed as the maximum
                    // instead; e.g. countLimit -1 and defaultSelection 10 gives 10 with the flag
                    // false.
                    if (maxCount == -1) {
                        maxCount = pickerFragment.defaultSelection;
                    }
                    ArrayList checked = pickerFragment.checkedResults;
                    checked.size();
                    // Both callbacks receive the same checkedResults list.
                    listener.onSelectionChanged(checked, maxCount, limit != -1);
                    return;
                }
                return;
            case 1:
                return;
            default:
                // Result code 0 is RESULT_CANCELED, set before either exit path.
                contactPickerActivity.setResult(0, null);
                // Outside selection mode, or with finishOnExit set, the picker finishes;
                // otherwise it closes the selection picker.
                if (!contactPickerActivity.selectMode || contactPickerActivity.finishOnExit) {
                    contactPickerActivity.finish();
                    return;
                } else {
                    contactPickerActivity.closeSelectionPicker();

                    return;
                }
        }
    }
}
