/*
 * One callback object serves several screens, and the kind chosen at construction decides which
 * screen the untyped owner is. For menus, kind 0 belongs to a group chat screen, kind 4 to the
 * channels feed and other kinds to a public chat. getMenuAdapter builds the items and onItemAction
 * handles taps on them. Warning-dialog callbacks use kind 1 for inviting a contact, kind 2 for
 * placing a phone call and other kinds for returning a preview video. onIndexSelected treats the
 * owner as the session list, and onToggled treats it as a ChatAttachClickListener.
 */
package app.chat;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.receiver.avchat.AudioVideoUnreadNotificationReceiver;
import com.normevex.jiochatapp.ui.activitys.chat.ChannelsFeedActivity;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PpSessionListActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PreviewVideoActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PublicChatActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.ui.activitys.setting.SessionThemeSettingActivity;
import com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.callsignal.ChatActionHelper;
import app.callsignal.MenuBuilder;
import app.core.RcsAppContext;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import app.session.SessionManager;
import app.socket.AnalyticsTracker;
import app.ui.dialog.ToggleListener;
import app.ui.dialog.WarningDialogListener;

import androidx.appcompat.widget.ArgHolder;

import com.normevex.jiochatapp.common.IntentCommonBuilder;

import java.util.HashMap;

public final class MultiCallbackListener implements NavBarCallback, WarningDialogListener, ToggleListener, OnIndexSelectListener {

    /**
     * Untyped owner: each method casts it to the type its kind implies, so a kind paired with the
     * wrong owner fails with ClassCastException at the first callback.
     */
    public final Object owner;

    /**
     * The kinds handled explicitly are 0, 1, 2 and 4; every other value falls to the default
     * branch of each switch.
     */
    public final int kind;

    public MultiCallbackListener(Object context, int type) {
        this.kind = type;
        this.owner = context;
    }

    /**
     * Writes the toggle state straight into the attach listener's chat screen as its
     * isPlayingAudio flag, without consulting kind.
     */
    @Override
    public final void onToggled(boolean on) {
        ((ChatAttachClickListener) this.owner).chatActivity.isPlayingAudio = on;
    }

    /**
     * Returns true only for the channels feed's My Channels item; group chat and public chat items
     * report false even after their action has run.
     */
    @Override
    public final boolean onItemAction(NavItem item) {
        int kind = this.kind;
        Object owner = this.owner;
        boolean handled = false;
        switch (kind) {
            case 0:
                switch (item.itemId) {
                    // The options item logs a home click and closes any open panels on the group
                    // screen.
                    case R.id.nav_item_options:
                        AnalyticsTracker.chatEvents().logHomeClick("Group Chat");
                        ((GroupChatActivity) owner).hideAllPanels();
                        break;
                    case R.id.RcsMenu_GroupChat_GroupThemeSetting:
                        // A counter row is written through BuriedPointDAO before the theme screen
                        // opens; the numeric arguments are passed exactly as given.
                        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 102L, 1006L, 3001021006L, 0, 1L);
                        GroupChatActivity activity = (GroupChatActivity) owner;
                        Intent intent = new Intent(activity, SessionThemeSettingActivity.class);
                        AnalyticsTracker.themeEvents().source = "Group";
                        intent.putExtra("user_id", activity.userId);
                        activity.launchActivityForResult(intent, 11);
                        break;
                    case R.id.RcsMenu_GroupChat_GroupInfo:
                        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 102L, 1001L, 3001021001L, 0, 1L);
                        GroupChatActivity activity2 = (GroupChatActivity) owner;
                        // Without a session there is no id to pass, so the card is not opened, but
                        // the counter row above has already been written.
                        if (activity2.session != null) {
                            Intent intent2 = new Intent();
                            intent2.setClass(activity2, GroupCardActivity.class);
                            intent2.putExtra("user_id", activity2.userId);
                            intent2.putExtra("session_id", activity2.session.getSessionId());
                            activity2.launchActivityForResult(intent2, 11);
                        }
                        break;
                    // The call starts with the screen's finishedFlag, which is then cleared, so a
                    // true value is used for at most one call; the flag stays untouched when no
                    // handler exists.
                    case 2131364228:
                        GroupChatActivity chatActivity = (GroupChatActivity) owner;
                        ChatActionHandler chatLoader = chatActivity.chatActionHandler;
                        if (chatLoader != null) {
                            chatLoader.startCall(chatActivity.finishedFlag);
                            chatActivity.finishedFlag = false;
                        }
                        break;
                    // Opens the chat through the handler when one exists; with no handler the tap
                    // does nothing.
                    case 2131364230:
                        ChatActionHandler actionLoader = ((GroupChatActivity) owner).chatActionHandler;
                        if (actionLoader != null) {
                            actionLoader.openChat();
                            break;
                        }
                        break;
                }
                return false;
            case 4:
                if (item.itemId == R.id.RcsMenu_ChannelsFeed_MyChannel) {
                    ChannelsFeedActivity channelActivity = (ChannelsFeedActivity) owner;
                    channelActivity.startActivity(new Intent(channelActivity, PpSessionListActivity.class));
                    AnalyticsTracker analytics = AnalyticsTracker.channelEvents();
                    // The event carries how many public accounts the contact sync manager lists in
                    // focusPublics at the moment of the tap.
                    int followedCount = RcsAppContext.instance.getContactSyncManager().focusPublics.size();
                    HashMap params = analytics.newEventParams("Open_MyChannels");
                    params.put("FollowedChannels_Count", followedCount);
                    analytics.logEvent("Open_MyChannels", params);
                    handled = true;
                }
                return handled;
            default:
                // Public chat: the keyboard is hidden and a profile view is logged with the
                // screen's mediaPath before the public account card opens for the chat's user id.
                if (item.itemId == R.id.RcsMenu_ChannelsFeed_MyChannel) {
                    PublicChatActivity chatActivity2 = (PublicChatActivity) owner;
                    chatActivity2.hideKeyboard();
                    AnalyticsTracker.channelEvents().logChannelProfileView(chatActivity2.mediaPath, "Channel Logo/Name");
                    NavigationUtils.openPublicAccountCard(chatActivity2.activityContext, chatActivity2.userId);
                    break;
                }
                break;
        }
        return false;
    }

    /**
     * Indices 2 to 4 act on the session list's selectedSession: 2 adds a shortcut, 3 deletes the
     * session, and 4 hides it and then sends an unread-notification broadcast with type 23.
     * Indices other than 2 to 5 do nothing.
     */
    @Override
    public final void onIndexSelected(int index) {
        Object owner = this.owner;
        if (index == 2) {
            // API level 26 and above take addShortcut, earlier releases addLegacyShortcut, both
            // with the same selected session.
            if (Build.VERSION.SDK_INT >= 26) {
                PpSessionListActivity activity = (PpSessionListActivity) owner;
                activity.addShortcut(activity.selectedSession);
            } else {
                PpSessionListActivity activity = (PpSessionListActivity) owner;
                activity.addLegacyShortcut(activity.selectedSession);
            }
        } else if (index == 3) {
            RcsAppContext.instance.getGroupMessageManager().deleteSession(((PpSessionListActivity) owner).selectedSession);
        } else if (index == 4) {
            SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
            PpSessionListActivity activity = (PpSessionListActivity) owner;
            sessionManager.hideSession(activity.selectedSession);
            // The intent is built here and sent as a broadcast.
            activity.sendBroadcast(new Intent(activity, AudioVideoUnreadNotificationReceiver.class).putExtra("notification_type", 23));
        } else if (index == 5) {
            PpSessionListActivity activity = (PpSessionListActivity) owner;
            int tab = PpSessionListActivity.currentTab;
            throw null;
        }
    }

    /**
     * A supplied adapter is ignored; getMenuAdapter builds a fresh one on every call.
     */
    @Override
    public final void setMenuAdapter(MenuBuilder adapter) {
    }

    /**
     * Kind 0 gets group info and theme items, preceded by a checked LCR item when enabled. Kind 4
     * gets only the My Channels item. Other kinds get an empty MenuBuilder.
     */
    @Override
    public final MenuBuilder getMenuAdapter() {
        switch (kind) {
            case 0: {
                MenuBuilder menu = new MenuBuilder(17);
                // The setting defaults to false, so the LCR item appears only when it was stored
                // as true.
                if (RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("IS_LCR_ENABLED", false)) {
                    menu.addItem(R.id.RcsMenu_Chat_LCR, R.drawable.rcs_recent_call_log_switch_rounded_gmail, R.string.menu_chat_optionitems_LCR, 0, true).checked = true;
                }
                menu.addItem(R.id.RcsMenu_GroupChat_GroupInfo, 0, R.string.menu_group_optionitems_group_info, 0, false);
                menu.addItem(R.id.RcsMenu_GroupChat_GroupThemeSetting, 0, R.string.usual_context_menu_theme, 0, false);
                return menu;
            }
            case 4: {
                MenuBuilder menu = new MenuBuilder(17);
                menu.addItem(R.id.RcsMenu_ChannelsFeed_MyChannel, R.drawable.ic_menu_channel, R.string.menu_channels_followed_my_channels, 6, true);
                return menu;
            }
            default:
                return new MenuBuilder(17);
        }
    }

    /**
     * Cancel does nothing for kinds 1 and 2; for any other kind the owner is a
     * PreviewVideoDialogHandler, whose activity finishes without setting a result.
     */
    @Override
    public final void onWarningDialogCancel(int which) {
        switch (kind) {
            case 1:
            case 2:
                return;
            default:
                ((PreviewVideoDialogHandler) owner).activity.finish();
                return;
        }
    }

    @Override
    public final void onWarningDialogOK(int which) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 1: {
                // Kind 1: the owner carries the chat screen as target and the contact as arg. The
                // contact's mobile number is stored as the screen's pendingKey first, because both
                // invite paths below read it from there.
                ArgHolder holder = (ArgHolder) owner;
                ((BaseChatActivity) holder.target).pendingKey = ((TContact) holder.arg).resolveMobileNum();
                String token = RcsAppContext.instance.getSettingsManager().getServiceSettings().getInviteReferralCode();
                Object chatRef = holder.target;
                // With no referral code the invite screen opens for pendingKey; with a code a
                // progress dialog shows and the invite is sent directly. Either path is skipped
                // when the invite referral manager is null.
                if (token == null) {
                    if (RcsAppContext.instance.getInviteReferralManager() != null) {
                        ChatActionHelper helper = RcsAppContext.instance.getInviteReferralManager();
                        BaseChatActivity chat = (BaseChatActivity) chatRef;
                        helper.openInvite(chat, chat.pendingKey);
                    }
                } else if (RcsAppContext.instance.getInviteReferralManager() != null) {
                    ((BaseChatActivity) chatRef).showProgressDialog(0, 0, true, false, null);
                    RcsAppContext.instance.getInviteReferralManager().sendInvite(((BaseChatActivity) chatRef).pendingKey);
                }
                return;
            }
            case 2: {
                ChatActionHandler handler = (ChatActionHandler) owner;
                // Kind 2: a null or empty phone number makes the OK press do nothing.
                if (!TextUtils.isEmpty(handler.screen.phoneNumber)) {
                    BaseChatActivity screen = handler.screen;
                    // With call permission the call intent is started; if that throws, the dialer
                    // opens instead with the number as a tel: Uri, so the number is still offered
                    // to the user.
                    if (PermissionUtils.hasCallPermission(screen)) {
                        try {
                            ((ChatActionHandler) owner).screen.startActivity(IntentCommonBuilder.getCallIntent(((ChatActionHandler) owner).screen.phoneNumber));
                        } catch (Exception e) {
                            screen.startActivity(new android.content.Intent("android.intent.action.DIAL", android.net.Uri.fromParts("tel", screen.phoneNumber, null)));
                        }
                    } else {
                        // Without permission the screen's isDestroyed flag is set and CALL_PHONE
                        // is requested with code 18. Below API 23 there are no runtime permission
                        // requests, so only the flag changes.
                        screen.isDestroyed = true;
                        if (Build.VERSION.SDK_INT >= 23) {
                            screen.requestPermissionLauncher(new String[]{"android.permission.CALL_PHONE"}, 18);
                        }
                    }
                }
                return;
            }
            default: {
                // Other kinds: the static preview video file's path is returned as the path extra
                // with RESULT_OK (-1), and the preview activity then finishes.
                Intent intent = new Intent();
                intent.putExtra("path", PreviewVideoActivity.videoFile.getPath());
                PreviewVideoDialogHandler handler = (PreviewVideoDialogHandler) owner;
                handler.activity.setResult(-1, intent);
                handler.activity.finish();
                return;
            }
        }
    }
}
