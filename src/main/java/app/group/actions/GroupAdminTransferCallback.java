/*
 * Keeps the admin transfer picker to a single choice: selecting a contact replaces memberIds with
 * that contact and opens a prompt, deselecting empties memberIds, and confirming shows a progress
 * dialog and requests the group info.
 */
package app.group.actions;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.group.GroupAdminTransferContactPickerActivity;

import app.contact.list.ContactSelectionCallback;
import app.ui.dialog.WarningDialogListener;
import com.normevex.jiochatapp.R;

public final class GroupAdminTransferCallback implements WarningDialogListener, ContactSelectionCallback
{
    public final GroupAdminTransferContactPickerActivity activity;

    public GroupAdminTransferCallback(GroupAdminTransferContactPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onContactDeselected(ContactItemViewModel model)
    {
        activity.memberIds.clear();
    }

    @Override
    public final void onContactSelected(ContactItemViewModel model)
    {
        activity.memberIds.clear();
        activity.memberIds.add(model);

        if(activity.fromQuit)
        {
            // The prompt names the contact and uses different text when the transfer is part of
            // leaving the group (fromQuit).
            activity.showErrorDialog(activity.getString(R.string.group_transferandquit_popprompt, model.name));
        }
        else
        {
            activity.showErrorDialog(activity.getString(R.string.group_transfer_popprompt, model.name));
        }
    }

    @Override
    public final void onWarningDialogCancel(int actionId)
    {
    }

    @Override
    public final void onWarningDialogOK(int actionId)
    {
        // The progress dialog is shown before requestGroupInfo, so it covers the request.
        activity.showProgressDialog(0, 0, true, false, null);

        activity.requestGroupInfo();
    }

}
