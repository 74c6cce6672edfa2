/*
 * Drives the group admin transfer picker: typing filters the list and switches the action button,
 * and confirming the transfer dialog sends a transfer request for the one selected member.
 */
package app.group.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.CinRequestHandler;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.group.GroupAdminTransferContactPickerActivity;
import com.normevex.jiochatapp.ui.viewsupport.OnTextSelectListener;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import app.notify.DialogUtils;
import app.ui.dialog.WarningDialogListener;
import synodex.notify.DialogCallback;
import app.core.RcsAppContext;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;

public final class ContactPickerListener implements WarningDialogListener, OnTextSelectListener
{
    public final GroupAdminTransferContactPickerActivity activity;

    public ContactPickerListener (GroupAdminTransferContactPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onTextSelected(String text)
    {
        // Empty text sets the button to state 0 and any other text to state 1; the filter runs in
        // both cases.
        if(TextUtils.isEmpty(text))
        {
            activity.actionButton.setState(0);
        }
        else
        {
            activity.actionButton.setState(1);
        }

        activity.searchHelper.filter(text);
    }

    @Override
    public final void onWarningDialogCancel(int actionId)
    {
    }

    @Override
    public final void onWarningDialogOK(int actionId)
    {
        // actionId 0 confirms the transfer, 1 clears the selection, and any other value does
        // nothing.
        switch(actionId)
        {

          case 0:

              // transferring is set as soon as the client is connected, before the member checks
              // below.
              if(!RcsAppContext.getUtils().isDisconnected())
              {
                  activity.transferring = true;

                  if(activity.memberIds.size() > 0)
                  {
                      // Only the first entry is read; GroupAdminTransferCallback keeps at most one
                      // there. Its contactId is resolved through the session manager to get the
                      // user id.
                      TContact manager = RcsAppContext.instance.getSessionManager().getContactByContactId(((ContactItemViewModel)activity.memberIds.get(0)).contactId);

                      if(manager != null)
                      {
                          long userId = manager.getUserId();

                          Intent data = new Intent();
                          data.putExtra("user_id", userId);

                          // The chosen user id is attached as RESULT_OK data before the request
                          // goes out, so the caller receives it when the activity finishes.
                          activity.setResult(Activity.RESULT_OK, data);

                          // The request is sent only while that user is still in the group's
                          // member list.
                          if(activity.group.getMemberIds().contains(Long.valueOf(userId)))
                          {
                              activity.progressDialog = DialogUtils.createProgressDialog(activity, activity.getString(R.string.general_pleasewait), true, new DialogCallback(activity, 3));

                              activity.progressDialog.show();

                              long groupId = activity.groupId;

                              // One request carries groupId and the chosen userId in separate
                              // headers and is handed to the activity's requestSender.
                              CinMessage packet = CinRequestHandler.createRequest(34L, (byte)16);
                              packet.addHeader(new CinHeader((byte)2, groupId));
                              packet.addHeader(new CinHeader((byte)22, userId));

                              activity.requestSender.send(packet);
                          }
                      }
                  }
              }
              else
              {
                  ToastUtils.showToast(R.string.network_hint_no, activity);
              }
              break;

          case 1:

                  activity.memberIds.clear();
              break;
        }
    }
}
