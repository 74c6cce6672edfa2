/*
 * Turns a tap on one option of a session dialog into navigation from the SessionAdapter's
 * activity. The actionType given at construction picks the branch in onClick, and each branch
 * reads the peer id, session type, mobile number or contact from the same RCSSession. Actions 0
 * and 3 open the chat screen with identical arguments, and action 0 first logs an analytics event.
 * Actions 1 and 2 start an audio or a video call, or hand off to the adapter's contact picker. Any
 * other value opens a group card, an assistant screen or a contact card, depending on the session.
 */
package app.chat.click;

import com.normevex.jiochatapp.common.IntentCommonBuilder;
import com.dalnetix.util.CinHelper;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.contact.sync.ContactSyncHelper;
import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.AssistantActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;
import handlers.AdapterClickListener;

/**
 * Handles one dialog action for a session and always dismisses the dialog afterwards. actionType
 * selects the action, and listener.target must be a SessionAdapter.
 */
public final class DialogClickListener implements View.OnClickListener
{
    /**
     * Fixed for the listener's lifetime; values 0 to 3 have their own branches and every other
     * value falls to the profile branch in onClick.
     */
    public final int actionType;
    /**
     * Only its target field is read, cast to SessionAdapter to reach the activity and
     * openContactPicker.
     */
    public final AdapterClickListener listener;
    public final Dialog dialog;
    /**
     * Supplies every id and type passed on; cases 1 and 2 skip their action when it is null, but
     * they still dismiss the dialog.
     */
    public final RCSSession session;

    public DialogClickListener(AdapterClickListener listener,
                               RCSSession session, Dialog dialog, int actionType)
    {
        this.actionType = actionType;
        this.listener = listener;
        this.session = session;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v)
    {
        switch (actionType)
        {
            case 0: {
                AnalyticsTracker.getInstance().trackSessionEvent(session.getSessionType(),
                        "Profile Picture");
                // Passes the contact id derived from the session, then the peer id, session type
                // and mobile number; the trailing false, -1 and null match case 3, so both actions
                // reach the same chat screen.
                NavigationUtils.openChatWithBundle(
                        ((SessionAdapter) listener.target).activity, ContactSyncHelper.getSessionContactId(session),
                        session.getPeerId(), session.getSessionType(),
                        session.getMobileNumber(), false,
                        -1, null);
                dialog.dismiss();
                break;
            }
            case 1: {
                SessionAdapter adapter = (SessionAdapter) listener.target;
                if (session != null)
                {
                    // Session type 0 is a one-to-one chat and opens the call intent directly.
                    // Other types open the adapter's contact picker with request code 13.
                    if (session.getSessionType() == 0)
                    {
                        long peerId = session.getPeerId();
                        String peerName = session.getMobileNumber();
                        Activity activity = adapter.activity;
                        Intent intent = IntentCommonBuilder.getAudioCallIntent(activity, peerId, peerName);
                        AnalyticsTracker.getCallTracker().trackCall("Contact List", true);
                        NavigationUtils.startActivitySafely(activity, intent);
                    } else
                    {
                        adapter.openContactPicker(13, session.getPeerId());
                    }
                }
                dialog.dismiss();
                break;
            }
            case 2: {
                SessionAdapter adapter = (SessionAdapter) listener.target;
                if (session != null)
                {
                    // Same as case 1, but with a different intent and request code 14.
                    if (session.getSessionType() == 0)
                    {
                        long peerId = session.getPeerId();
                        String peerName = session.getMobileNumber();
                        Activity activity = adapter.activity;
                        Intent intent = IntentCommonBuilder.getVideoCallIntent(activity, peerId, peerName);
                        AnalyticsTracker.getCallTracker().trackCall("Contact List", true);
                        NavigationUtils.startActivitySafely(activity, intent);
                    } else
                    {
                        adapter.openContactPicker(14, session.getPeerId());
                    }
                }
                dialog.dismiss();
                break;
            }
            case 3: {
                // Same chat launch as action 0, without the analytics event.
                NavigationUtils.openChatWithBundle(
                        ((SessionAdapter) listener.target).activity, ContactSyncHelper.getSessionContactId(session),
                        session.getPeerId(), session.getSessionType(),
                        session.getMobileNumber(), false,
                        -1, null);
                dialog.dismiss();
                break;
            }
            default: {
                // Session type 2 opens the group card, with the peer id as user_id and the session
                // id; every other type goes through the session's contact.
                if (session.getSessionType() == 2)
                {
                    Intent intent = new Intent();
                    intent.setClass(((SessionAdapter) listener.target).activity, GroupCardActivity.class);
                    intent.putExtra("user_id", session.getPeerId());
                    intent.putExtra("session_id", session.getSessionId());
                    ((SessionAdapter) listener.target).activity.startActivity(intent);
                } else
                {
                    TContact contact = session.getContact();
                    // With no contact on the session nothing is opened, but the dialog is still
                    // dismissed below.
                    if (contact != null)
                    {
                        long targetId = contact.getUserId();
                        AnalyticsTracker.getInstance().trackEvent(
                                "Profile Pic");
                        // Assistant user ids get their own screen, keyed by the same user_id
                        // extra; all other contacts open the regular contact card.
                        boolean bIsAssistant = CinHelper.isAssistant(targetId);
                        if (bIsAssistant)
                        {
                            Intent intent = new Intent(
                                    ((SessionAdapter) listener.target).activity, AssistantActivity.class);

                            intent.putExtra(
                                    "user_id", targetId);
                            ((SessionAdapter) listener.target).activity.startActivity(intent);
                        } else
                        {
                            NavigationUtils
                                    .openContactCard(
                                            ((SessionAdapter) listener.target).activity, contact);
                        }
                    }
                }
                dialog.dismiss();
                break;
            }

        }
    }
}
