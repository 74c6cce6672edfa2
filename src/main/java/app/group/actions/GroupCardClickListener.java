/*
 * Handles the two options of the group card's action dialog that set who may add members. Action 0
 * requests value 1 only when addMemberRights is 0, and any other action requests value 0 only when
 * it is 1. A request needs network and a session; it shows a cancelable progress dialog and sends
 * a group update carrying the group name, the new value, the group id and the user's own RCS name.
 * Without network or session a toast appears instead, and the action dialog is dismissed in all
 * cases.
 */
package app.group.actions;

import android.view.View;

import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;

import app.chat.notify.SyncPacketHandler;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import app.socket.AnalyticsTracker;
import synodex.notify.DialogCallback;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;

public final class GroupCardClickListener implements View.OnClickListener {
    public final int action;
    public final GroupCardActivity activity;

    public GroupCardClickListener(GroupCardActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Choosing the option already in effect sends nothing and only closes the dialog.
                if (this.activity.group.addMemberRights == 0) {
                    if (!AnalyticsTracker.isNetworkAvailable(this.activity) || this.activity.session == null) {
                        ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.network_hint_no));
                    } else {
                        GroupCardActivity groupCardActivity = this.activity;
                        // The progress dialog is kept in the activity's loadingDialog field, and
                        // its cancel goes to a DialogCallback with code 4.
                        groupCardActivity.loadingDialog = DialogUtils.createProgressDialog(groupCardActivity, groupCardActivity.getString(R.string.general_pleasewait), true, new DialogCallback(this.activity, 4));
                        this.activity.loadingDialog.show();
                        this.activity.messageSender.send(SyncPacketHandler.buildGroupUpdateRequest(
                            this.activity.group.groupName, 1,
                            this.activity.groupId, RcsAppContext.instance.getSelfContact().getRcsName()));
                    }
                }
                this.activity.actionDialog.dismiss();
                return;
            default:
                // Mirror of case 0: value 0 is requested only when rights are currently 1.
                if (this.activity.group.addMemberRights == 1) {
                    if (!AnalyticsTracker.isNetworkAvailable(this.activity) || this.activity.session == null) {
                        ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.network_hint_no));
                    } else {
                        GroupCardActivity groupCardActivity = this.activity;
                        groupCardActivity.loadingDialog = DialogUtils.createProgressDialog(groupCardActivity, groupCardActivity.getString(R.string.general_pleasewait), true, new DialogCallback(this.activity, 4));
                        this.activity.loadingDialog.show();
                        this.activity.messageSender.send(SyncPacketHandler.buildGroupUpdateRequest(
                            this.activity.group.groupName, 0,
                            this.activity.groupId, RcsAppContext.instance.getSelfContact().getRcsName()));
                    }
                }
                this.activity.actionDialog.dismiss();
                return;
        }
    }
}
