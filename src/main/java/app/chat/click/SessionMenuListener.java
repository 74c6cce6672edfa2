/*
 * Handles a tap on one option of a session's picker, with the behaviour chosen by the action code
 * fixed at construction. Each branch takes the adapter from the owner's target and opens a chat,
 * an audio or video call, a contact or group card, or an invite confirmation for the stored
 * session. It then dismisses the adapter's picker dialog. The one exception is action 4 with no
 * contact, which leaves the dialog open. Several branches record an analytics event before they
 * navigate.
 */
package app.chat.click;

import com.normevex.jiochatapp.common.IntentCommonBuilder;
import com.dalnetix.util.CinHelper;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.AssistantActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.config2.NetworkStateMonitor;
import app.contact.sync.ContactSyncHelper;
import app.contacts.SessionListFragment;
import app.core.RcsAppContext;
import app.listener.MultiDispatchListener;
import app.notify.DialogUtils;
import app.socket.AnalyticsTracker;
import handlers.AdapterClickListener;
import com.normevex.jiochatapp.R;

// 聊天会话菜单点击监听器：处理会话相关的点击事件
public final class SessionMenuListener implements View.OnClickListener {
    /**
     * Selects the branch: 0 through 4 each pick a fixed option, and any other value falls through
     * to the contact or group card branch.
     */
    public final int action;

    /**
     * Its target must be a SessionListAdapter, because every branch casts it to read the context,
     * the fragment or the picker dialog.
     */
    public final AdapterClickListener owner;
    public final RCSSession session;

    public SessionMenuListener(AdapterClickListener owner, RCSSession session, int action) {
        this.action = action;
        this.owner = owner;
        this.session = session;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        AdapterClickListener owner = this.owner;
        RCSSession session = this.session;
        switch (action) {
            case 0:
                // 打开聊天界面并关闭选择器对话框
                AnalyticsTracker.getProfileTracker().trackSessionEvent(session.getSessionType(), "Profile Picture");
                // The contact id comes from the session, and the mobile number argument is null
                // here, whereas action 3 passes the session's number.
                long contactId = ContactSyncHelper.getSessionContactId(session);
                NavigationUtils.openChatWithBundle(((SessionListAdapter) owner.target).context,
                        contactId, session.getPeerId(),
                        session.getSessionType(), null,
                        false, -1L, null);
                ((SessionListAdapter) owner.target).pickerDialog.dismiss();
                break;
            case 1: {
                SessionListAdapter adapter = (SessionListAdapter) owner.target;
                // A null session skips the call handling, but the picker below is still dismissed.
                if (session != null) {
                    if (session.getSessionType() == 0) {
                        // An audio call intent is built only for an RCS contact in a type 0
                        // session; otherwise the fragment handles the session, if the adapter has
                        // one.
                        if (session.getContact() != null && session.getContact().isRcsUser()) {
                            long peerId = session.getPeerId();
                            String extraInfo = session.getMobileNumber();
                            Context context = adapter.context;
                            Intent intent = IntentCommonBuilder.getAudioCallIntent(context, peerId, extraInfo);
                            AnalyticsTracker.getEventTracker().trackEvent("Profile Icon", true);
                            NavigationUtils.startActivitySafely(context, intent);
                        } else {
                            SessionListFragment fragment = adapter.fragment;
                            if (fragment != null) {
                                fragment.onSessionAction(session);
                            }
                        }
                    } else {
                        // Sessions of any other type go to the adapter's contact picker with
                        // request code 13 and the peer id.
                        adapter.openContactPicker(13, session.getPeerId());
                    }
                }
                ((SessionListAdapter) owner.target).pickerDialog.dismiss();
                break;
            }
            case 2: {
                SessionListAdapter adapter = (SessionListAdapter) owner.target;
                if (session != null) {
                    if (session.getSessionType() == 0) {
                        byte serviceState = RcsAppContext.getNetworkMonitor().state;
                        TContact contact = session.getContact();
                        Context context = adapter.context;
                        // Because && binds tighter than ||, the video call starts for an RCS
                        // contact, or when the context is not connected, or when the monitor state
                        // is not 2. For example, a non-RCS contact while connected with state 2
                        // fails all three tests and goes to the fragment instead.
                        if (contact != null && session.getContact().isRcsUser()
                                || !NetworkStateMonitor.isConnected(context) || serviceState != 2) {
                            Intent intent = IntentCommonBuilder.getVideoCallIntent(context, session.getPeerId(), session.getMobileNumber());
                            AnalyticsTracker.getEventTracker().trackEvent("Profile Icon", true);
                            NavigationUtils.startActivitySafely(context, intent);
                        } else {
                            SessionListFragment fragment = adapter.fragment;
                            if (fragment != null) {
                                fragment.onSessionAction(session);
                            }
                        }
                    } else {
                        // This is the same picker path as action 1, but with request code 14.
                        adapter.openContactPicker(14, session.getPeerId());
                    }
                }
                ((SessionListAdapter) owner.target).pickerDialog.dismiss();
                break;
            }
            case 3:
                // Reuses the contactId local declared in case 0, and unlike that case passes the
                // session's mobile number to the chat.
                contactId = ContactSyncHelper.getSessionContactId(session);
                NavigationUtils.openChatWithBundle(((SessionListAdapter) owner.target).context,
                        contactId, session.getPeerId(),
                        session.getSessionType(), session.getMobileNumber(),
                        false, -1L, null);
                ((SessionListAdapter) owner.target).pickerDialog.dismiss();
                break;
            case 4:
                TContact selectedContact = session.getContact();
                // Without a contact no dialog is shown, and the picker stays open because the
                // dismiss call is inside this block.
                if (selectedContact != null) {// 弹出确认对话框
                    Context context = ((SessionListAdapter) owner.target).context;
                    // An empty display name falls back to the contact's resolved mobile number for
                    // the invite text.
                    String name = TextUtils.isEmpty(selectedContact.getDisplayName()) ?
                            selectedContact.resolveMobileNum() : selectedContact.getDisplayName();

                    String msg = context.getString(R.string.popup_invite, name);
                    // The confirm button's listener is built around this instance with code 4.
                    MultiDispatchListener okListener = new MultiDispatchListener(this, 4);
                    DialogUtils.showConfirmDialog(context, 0, null,
                            msg, ((SessionListAdapter) owner.target).context.getString(2131951893),
                            ((SessionListAdapter) owner.target).context.getString(2131951875),
                            okListener, true);
                    ((SessionListAdapter) owner.target).pickerDialog.dismiss();
                }
                break;
            default:
                // 跳转至联系人详情或群组详情界面
                if (session.getSessionType() == 2) {
                    Intent intent = new Intent();
                    intent.setClass(((SessionListAdapter) owner.target).context, GroupCardActivity.class);
                    intent.putExtra("user_id", session.getPeerId());
                    intent.putExtra("session_id", session.getSessionId());
                    ((SessionListAdapter) owner.target).context.startActivity(intent);
                } else {
                    // Reuses the selectedContact local declared in case 4; a missing contact opens
                    // nothing.
                    selectedContact = session.getContact();
                    if (selectedContact != null) {
                        long userID = selectedContact.getUserId();
                        AnalyticsTracker.getProfileTracker().trackEvent("Profile Pic");
                        // Assistant user ids open AssistantActivity with that id, and all other
                        // contacts open the contact card.
                        if (CinHelper.isAssistant(userID)) {
                            Intent intent = new Intent(((SessionListAdapter) owner.target).context, AssistantActivity.class);
                            intent.putExtra("user_id", userID);
                            ((SessionListAdapter) owner.target).context.startActivity(intent);
                        } else {
                            NavigationUtils.openContactCard(((SessionListAdapter) owner.target).context, selectedContact);
                        }
                    }
                }
                ((SessionListAdapter) owner.target).pickerDialog.dismiss();
                break;
        }
    }
}
