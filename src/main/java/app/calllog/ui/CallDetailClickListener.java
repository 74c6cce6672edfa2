/*
 * Handles clicks on the call detail screen, with the action code fixed at construction choosing
 * what happens. Code 0 opens a chat with the screen's contact. Code 1 calls an RCS-active contact
 * through y_2.f; in every other case it asks for confirmation in a dialog before
 * CallDetailWarningListener launches the intent tagged on the view. Any other code calls an
 * RCS-active contact through y_2.f with a different final argument. Both call paths first check
 * the network and show a disconnect dialog when it is down.
 */
package app.calllog.ui;

import android.content.Intent;
import android.view.View;

import app.notify.DialogUtils;
import app.config2.NetworkStateMonitor;

import com.normevex.jiochatapp.ui.calllog.CallDetailActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.util.ArrayList;

import kotlinx.coroutines.y_2;
import com.normevex.jiochatapp.R;

final public class CallDetailClickListener implements View.OnClickListener {
    public final CallDetailActivity activity;
    public final int action;

    public CallDetailClickListener(CallDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // Precondition: activity.contact must be non-null, because its row id and RCS flag
                // are read directly. The flag passed here is true when the contact is not
                // RCS-active.
                NavigationUtils.openChatWithBundle(activity,
                        activity.contact.getDbRowId(),
                        activity.userId,
                        0,
                        activity.phoneNumber,
                        !activity.contact.isRcsActive(),
                        -1L,
                        null);
                break;

            case 1:
                // The network check comes first, so with no connection nothing else is attempted.
                if (!NetworkStateMonitor.isNetworkAvailable(activity)) {
                    NavigationUtils.openNetworkDisconnectDialog(activity);
                } else if (activity.contact != null) {
                    if (activity.contact.isRcsActive()) {
                        ArrayList<Long> uidArray = new ArrayList<>();
                        uidArray.add(activity.contact.getUserId());
                        Intent intent = y_2.f(activity, uidArray, null, 0);
                        NavigationUtils.startAudioOrVideoCall(activity, intent);
                    } else {
                        // For a non-RCS contact the view's tag must be a CallActionInfo. A null
                        // intent makes the click do nothing; otherwise the user confirms before
                        // the tagged intent is started.
                        Intent intent = ((CallActionInfo) view.getTag()).intent;
                        if (intent != null) {
                            DialogUtils.showNormalDialog(activity, 0,
                                    activity.getResources().getString(R.string.general_tips),
                                    activity.getResources().getString(R.string.voicecall_popup_text_systemphone),
                                    activity.getResources().getString(R.string.general_ok),
                                    activity.getResources().getString(R.string.general_cancel),
                                    new CallDetailWarningListener(this,
                                            view,
                                            0),
                                    true);
                        }
                    }
                } else {
                    // With no contact at all, the same confirmation path runs. The warning
                    // listener gets code 1 instead of 0, but both codes start the tagged intent.
                    Intent intent = ((CallActionInfo) view.getTag()).intent;
                    if (intent != null) {
                        DialogUtils.showNormalDialog(activity, 0,
                                activity.getResources().getString(R.string.general_tips),
                                activity.getResources().getString(R.string.voicecall_popup_text_systemphone),
                                activity.getResources().getString(R.string.general_ok),
                                activity.getResources().getString(R.string.general_cancel),
                                new CallDetailWarningListener(this,
                                        view,
                                        1),
                                true);
                    }
                }
                break;

            default:
                if (!NetworkStateMonitor.isNetworkAvailable(activity)) {
                    NavigationUtils.openNetworkDisconnectDialog(activity);
                } else if (activity.contact != null && activity.contact.isRcsActive()) {
                    ArrayList<Long> uidArray = new ArrayList<>();
                    uidArray.add(activity.contact.getUserId());
                    // Uses the same single-id list as action 1, but y_2.f gets 1 as its last
                    // argument instead of 0.
                    Intent intent = y_2.f(activity, uidArray, null, 1);
                    NavigationUtils.startAudioOrVideoCall(activity, intent);
                }
                break;
        }
    }
}
