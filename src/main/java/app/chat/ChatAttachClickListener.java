/*
 * Routes clicks on a chat screen. Each listener is built with a fixed action code, and onClick
 * switches on that code to run one action on the owning BaseChatActivity: opening an attachment
 * source, leaving search or selection mode, deleting, copying, sharing, resending or quoting
 * selected messages, asking for receipts, or jumping to a quoted message. Code 0 switches a second
 * time, on the clicked view's id, to pick the attachment source. The actions read and change state
 * kept on the activity, such as the current session, the selected-message list, the pending
 * message, flags and panels. Several of them pass work on to activity methods or to managers
 * reached through RcsAppContext.instance. Any code without its own case, which means 5, negative
 * codes and codes above 16, logs a feed event and reloads messages.
 */
package app.chat;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import app.socket.AnalyticsTracker;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.z0_2;

import app.callsignal.MenuBuilder;
import app.chat.click.MessageAdapter;
import com.dalnetix.util.CinHelper;
import app.contact.sync.ContactSyncHelper;
import app.core.RcsAppContext;
import app.menu.NavItem;
import app.chat.message.MessageUtils;
import app.notify.DialogUtils;
import app.photo.preview.GalleryBuilder;
import app.dispatch.CoreServiceConnection;
import app.session.SessionManager;
import toast.ToastUtils;
import voice.player.AudioPlayer;

import com.dalnetix.cinclient.entity.JCMentionItem;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.MessageReceiptListActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileFilterType;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileSearchActivity;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionTextUtils;
import com.normevex.jiochatapp.ui.activitys.setting.MessageSettingActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.normevex.jiochatapp.R;

/**
 * One class serves many views because each instance carries the action code chosen at
 * construction. While a view keeps its listener, the listener also keeps a strong reference to the
 * activity.
 */
public final class ChatAttachClickListener implements View.OnClickListener {

    /**
     * Selects the branch of onClick. It is final, so a view changes its behaviour only by being
     * given a new listener.
     */
    public final int actionType;
    /**
     * The screen that almost every branch reads or changes; only action 6 does nothing with it.
     */
    public final BaseChatActivity chatActivity;

    /**
     * Stores both values unchecked. A bad code simply falls to the default branch when a click
     * arrives.
     */
    public ChatAttachClickListener(BaseChatActivity activity, int actionType) {
        this.actionType = actionType;
        this.chatActivity = activity;
    }

    /**
     * Copies both fields into locals and switches on the action code. Every branch ends in a
     * return, so one click runs exactly one action.
     */
    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        // Scratch integer that several branches reuse: the picker limit in the SMS action, a toast
        // resource id in single-message sharing, and a found flag in the quote jump. It is local,
        // so every click starts from 0.
        int i = 0;
        BaseChatActivity chatActivity = this.chatActivity;
        switch (actionType) {
            case 0: {
                // A view tagged with Boolean true keeps the input panels open. Any other tag,
                // including no tag, collapses them before the attachment action runs.
                if (!((view.getTag() instanceof Boolean) && ((Boolean) view.getTag()).booleanValue()))
                    BaseChatActivity.collapseInputPanels(chatActivity);

                // The media path is used only for attachment analytics. It is filled in only for
                // sessions of type 4; every other session reports an empty string.
                String mediaPath = "";
                RCSSession session = chatActivity.session;
                if (session != null && session.getType() == 4)
                    mediaPath = chatActivity.mediaPath;

                int id = view.getId();
                ChatActionHandler actionHandler = chatActivity.chatActionHandler;
                // Each listed view id stands for one attachment source. An id that is not listed
                // reaches default and does nothing beyond the panel collapse above.
                switch (id) {
                    case 2131361965: {
                        // Opens file search filtered to audio, and the result returns through the
                        // activity's audio picker launcher. No attachment analytics are logged for
                        // this source, unlike the others.
                        Intent intent = new Intent(chatActivity, FileSearchActivity.class);
                        intent.putExtra("filter", FileFilterType.audio);
                        intent.putExtra("title", R.string.general_audio);
                        chatActivity.audioPickerLauncher.launch(intent);
                        return;
                    }
                    // Two view ids share the camera action. Nothing happens without an action
                    // handler. Analytics need a loaded session, but the camera action runs even
                    // without one.
                    case 2131362145:
                    case 2131366178:
                        if (actionHandler != null) {
                            if (chatActivity.session != null) {
                                AnalyticsTracker screenAnalytics = AnalyticsTracker.getScreenAnalytics();
                                int tab = MainActivity.instance.currentTab;
                                screenAnalytics.trackScreen("Attachment Drawer");
                                AnalyticsTracker.getChatTracker().trackAttachment(
                                        chatActivity.session
                                                .getType(),
                                        mediaPath, "Camera");
                            }
                            actionHandler.onCameraAction();
                            return;
                        } else
                            return;
                    case 2131362513:
                        if (actionHandler != null) {
                            if (chatActivity.session != null) {
                                AnalyticsTracker.getChatTracker().trackAttachment(
                                        chatActivity.session
                                                .getType(),
                                        mediaPath, "Contacts");
                            }

                            // With contacts permission, the picker opens only while
                            // isAttachmentPending is false, and the flag is then set, so a quick
                            // second tap does not open a second picker. Without permission, this
                            // click only requests it and no picker opens.
                            if (PermissionUtils.hasContactsPermission(actionHandler.screen)) {
                                BaseChatActivity screen = actionHandler.screen;
                                if (!screen.isAttachmentPending) {
                                    screen.isAttachmentPending = true;
                                    screen.openContactPicker(4, false, true);
                                }
                            } else {
                                actionHandler.screen.isDestroyed = true;
                                PermissionUtils.requestContactsPermission(actionHandler.screen);
                            }
                        }
                        return;
                    case 2131362971:
                        if (chatActivity.session != null) {
                            // Launches the system content chooser for any MIME type. Without a
                            // session nothing is launched and nothing is logged.
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("*/*");
                            chatActivity.filePickerLauncher.launch(intent);
                            // Called right after the launch, so the activity knows that leaving
                            // for the chooser is not an ordinary transition.
                            chatActivity.ignoreActivityTransitionTimer();
                            AnalyticsTracker.getChatTracker()
                                    .trackAttachment(chatActivity.session
                                            .getType(),
                                            mediaPath, "File");
                        }
                        return;
                    case 2131363045:
                        if (actionHandler != null) {
                            if (chatActivity.session != null) {
                                AnalyticsTracker.getChatTracker().trackAttachment(
                                        chatActivity.session
                                                .getType(),
                                        mediaPath, "Sms");
                                // The entry source is recorded only when a session is loaded; in
                                // the same case the attachment is tracked.
                                AnalyticsTracker.entrySource = "Attachment";
                            }
                            BaseChatActivity screen = actionHandler.screen;
                            // The SMS action needs a session on the handler's screen and
                            // hasMoreMessages false. What follows depends on the session type:
                            // type 0 enters free SMS mode, type 2 opens a member picker, and any
                            // other type does nothing.
                            if (screen.session != null && !screen.hasMoreMessages) {
                                if (screen.session
                                        .getType() == 0) {
                                    // Free SMS mode is entered once. A tap while isFreeSms is
                                    // already true returns without changing anything.
                                    if (!screen.isFreeSms) {
                                        screen.isFreeSms = true;
                                        screen.inputBar.setInputEnabled(screen.isGroupSession, true);
                                        screen.updateQuotaBar();
                                        screen.inputBar.isSuppressInput = true;
                                        // Whether one of the three bottom fragments was showing is
                                        // read before the panel and fragments are hidden, because
                                        // hiding them changes the very values this test reads. If
                                        // one was showing, the soft keyboard is shown in its
                                        // place.
                                        boolean isVisible = screen.bottomPanel.getVisibility() == View.VISIBLE && (screen.emoticonFragment.isVisible() || screen.stickerFragment.isVisible() || screen.inputHelper.isVisible());
                                        screen.bottomPanel.setVisibility(View.GONE);
                                        screen.hideFragment(screen.emoticonFragment);
                                        screen.hideFragment(screen.stickerFragment);
                                        screen.hideFragment(screen.inputHelper);
                                        if (isVisible) {
                                            // The activity creates the input method manager
                                            // lazily, so it is initialised here before first use.
                                            if (screen.inputMethodManager == null) {
                                                screen.initInputMethodManager();
                                            }
                                            screen.inputMethodManager.showSoftInput(screen.inputBar.editor, 0);
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                } else if (screen.session.getType() == 2) {
                                    Intent intent = new Intent();
                                    intent.setClass(screen, ContactPickerActivity.class);
                                    intent.putExtra("picker_selection_type", 1);
                                    intent.putExtra("picker_contact_type", 1);
                                    intent.putExtra("group_id", screen.userId);
                                    // The group maximum from settings is cast to int. A negative
                                    // result leaves i at 0, so a setting of 50 passes a limit of
                                    // 50 and a setting of -1 passes 0.
                                    int limit = (int) RcsAppContext.instance.getSettingsManager().getServiceSettings().getGroupMaxCount();
                                    if (limit >= 0) {
                                        i = limit;
                                    }
                                    intent.putExtra("picker_count_limit", i);
                                    // The draft is saved before leaving for the picker, whose
                                    // result returns under request code 12.
                                    screen.saveDraft();
                                    screen.launchActivityForResult(intent, 12);
                                }
                            }
                        }
                        return;
                    case 2131363068: {
                        if (chatActivity.session != null) {
                            AnalyticsTracker.getChatTracker().trackAttachment(chatActivity.session
                                    .getType(), mediaPath,
                                    "Gallery");
                        }
                        // Configures a gallery with a camera entry, videos turned off and at most
                        // 9 selections. The activity's forwardMessages list is passed as the
                        // selected images, and the result returns under request code 2000. The
                        // gallery opens even without a session; only the analytics need one.
                        GalleryBuilder galleryBuilder = new GalleryBuilder(chatActivity);
                        galleryBuilder.showCameraOption = true;
                        galleryBuilder.folderTitle = "Folder";
                        galleryBuilder.hint = "Tap to select";
                        galleryBuilder.mode = 2;
                        galleryBuilder.maxCount = 9;
                        galleryBuilder.videoEnabled = false;
                        galleryBuilder.cameraTitle = "Camera";
                        galleryBuilder.selectedImages = chatActivity.forwardMessages;
                        galleryBuilder.start(2000);
                        return;
                    }
                    case 2131364097:
                        if (actionHandler != null) {
                            if (chatActivity.session != null) {
                                AnalyticsTracker.getChatTracker().trackAttachment(chatActivity.session
                                        .getType(), mediaPath,
                                        "Location");
                            }

                            // isKeyboardShown is set before the permission check, so it is true
                            // whether or not the map opens.
                            actionHandler.screen.isKeyboardShown = true;
                            if (PermissionUtils.hasLocationPermission(actionHandler.screen)) {
                                BaseChatActivity screen = actionHandler.screen;
                                if (!screen.isAttachmentPending) {
                                    // isAttachmentPending takes the map call's boolean result. A
                                    // launch that returns false leaves the flag clear, so a later
                                    // tap can try again.
                                    screen.isAttachmentPending = NavigationUtils.openGoogleMap(screen, null, false, 22);
                                }
                            } else {
                                // Without location permission the flag is set and permission is
                                // requested; the map is not opened on this click.
                                actionHandler.screen.isDestroyed = true;
                                PermissionUtils.requestLocationPermission(actionHandler.screen);
                            }
                        }
                        return;
                    default:
                        return;
                }
            }

            case 1:
                // When messageList4 is visible, this click clears the screen's temporary modes
                // instead of leaving. It swaps the emoji panel for text input, hides the keyboard,
                // exits selection mode, turns search off and resets the navigation items.
                // Otherwise the activity returns to the main screen.
                if (chatActivity.messageList4.getVisibility() == View.VISIBLE) {
                    if (chatActivity.inputBar.emojiPanelLayout.getVisibility() == View.VISIBLE)
                        chatActivity.inputBar.showTextInput();
                    if (chatActivity.inputMethodManager == null) {
                        chatActivity.initInputMethodManager();
                    }
                    InputMethodManager imm = chatActivity.inputMethodManager;
                    // The window token is taken from messageList4, which this branch has just
                    // found to be visible.
                    imm.hideSoftInputFromWindow(chatActivity.messageList4.getWindowToken(), 0);
                    chatActivity.exitSelectionMode();
                    chatActivity.navBarLayout.setSearchActive(false);
                    // navConfig is checked for null before use. Its primary list is iterated raw,
                    // and each entry is cast to NavItem.
                    MenuBuilder menu = chatActivity.navBarLayout.navConfig;
                    if (menu != null) {
                        for (Object item : (List) menu.primary) {
                            NavItem navItem = (NavItem) item;
                            // Only enabled items whose display state is not the default (0) are
                            // reset to it; the others keep their state.
                            if (navItem.visible)
                                if (navItem.state != 0)
                                    navItem.setState(0);
                        }
                    }
                } else
                    chatActivity.returnToMain();
                return;
            case 2: {
                Context context = chatActivity;
                // Opens message settings on top of the chat, which stays open.
                context.startActivity(new Intent(context, MessageSettingActivity.class));
                return;
            }
            case 3:
                // Hides the bubble layout and clears isShowingTimestamp together, so the two stay
                // in step.
                chatActivity.bubbleLayout.setVisibility(View.GONE);
                chatActivity.isShowingTimestamp = false;
                return;
            case 4: {
                // The draft is saved first, because finish ends this screen before the chat for
                // the tagged session is opened.
                chatActivity.saveDraft();
                // The tag must be an RCSSession; the finish call runs before the null check, and
                // a null session opens nothing in the switch below.
                RCSSession session = (RCSSession) view.getTag();
                chatActivity.finish();
                if (session != null) {
                    AnalyticsTracker.getChatTracker().trackChatOpened(session.getType(),
                            "Bubble Notification");
                }

                // The session type decides how the chat is reopened. Type 0 passes the contact id
                // found for the session with its peer id. Types 2, 4 and 6 pass -1 as the contact
                // id along with their own type. Any other type opens nothing.
                switch (session != null ? session.getType() : -1) {
                    case 0: {
                        long c = ContactSyncHelper.getSessionContactId(session);
                        long peerId = session.getPeerId();
                        NavigationUtils.openChatWithBundle(chatActivity,
                                c, peerId,
                                0, null, false,
                                -1, null);
                        break;
                    }
                    case 2: {
                        long peerId = session.getPeerId();
                        NavigationUtils.openChatWithBundle(chatActivity,
                                -1, peerId,
                                2, null, false,
                                -1, null);
                        break;
                    }
                    case 4: {
                        long peerId = session.getPeerId();
                        NavigationUtils.openChatWithBundle(chatActivity,
                                -1, peerId,
                                4, null, false,
                                -1, null);
                        break;
                    }
                    case 6: {
                        long peerId = session.getPeerId();
                        NavigationUtils.openChatWithBundle(chatActivity,
                                -1, peerId,
                                6, null, false,
                                -1, null);
                        break;
                    }
                }

                // Clears the finishing activity's own session once navigation has read the tagged
                // one. The tagged session object itself is untouched.
                chatActivity.session = null;
                return;
            }
            case 6:
                // Listed so that action 6 does nothing instead of reaching the default reload.
                return;
            case 7:
                chatActivity.restoreDefaultView();
                return;
            case 8: {
                // The delete dialog appears when a message manager and a session both exist, or
                // whenever hasDraftLoaded is set.
                if ((RcsAppContext.instance.getChatMessageManager() != null && chatActivity.session != null) || chatActivity.hasDraftLoaded) {
                    boolean hasLocalFile = false;
                    // The first selected media message of a matching type decides the flag
                    for (int i2 = 0; i2 < chatActivity.selectedMessages.size(); i2++) {
                        MessageBase message = (MessageBase) chatActivity.selectedMessages.get(i2);
                        int type = message.getType();
                        // media is true for status 13, 11 or 3, or for status 10 on a message with
                        // direction 0. Only messages with such a status can settle hasLocalFile
                        // below.
                        boolean media = message.getStatus() == 13 || message.getStatus() == 11 || message.getStatus() == 3 || (message.getDirection() == 0 && message.getStatus() == 10);

                        // A type 3 message whose player in the manager's status map is in state 2
                        // has the adapter's pending tasks cancelled. This runs only for messages
                        // reached before the loop breaks.
                        if (type == 3) {
                            AudioPlayer audioPlayer = (AudioPlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap.get(
                                    message.getMessageId());
                            if (audioPlayer != null) {
                                if (audioPlayer.getState() == 2) {
                                    MessageAdapter.cancelPendingTasks();
                                }
                            }
                        }

                        // Types 2, 5 and 4 count as local only when their file path is non-empty
                        // and the file exists; type 10 counts as local with no file check. For
                        // example, a type 5 message with a media status and an empty path sets the
                        // flag false and still ends the loop.
                        if (type == 2 || type == 5 || type == 10 || type == 4) {
                            if (media) {
                                if (type == 2 || type == 5 || type == 4) {
                                    String s2 = ((MessageMultiple) message).getFilePath();
                                    if (!TextUtils.isEmpty(s2)) {
                                        File file = new File(s2);
                                        hasLocalFile = file.exists();
                                    } else {
                                        hasLocalFile = false;
                                    }
                                    break;
                                } else {
                                    hasLocalFile = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Reset here, then set again in the loop below if any selected message has
                    // type 5.
                    chatActivity.isEncrypted = false;
                    String msg1;
                    // With 3 selected messages, the plural title is formatted with "3". With one
                    // message, or none, the singular title is used.
                    if (chatActivity.selectedMessages.size() > 1) {
                        msg1 = String.format(chatActivity.getString(R.string.popup_delete_media_title_multi),
                                String.valueOf(chatActivity.selectedMessages.size()));
                    } else
                        msg1 = chatActivity.getString(R.string.popup_delete_media_title);

                    String msg2 = chatActivity.getString(R.string.popup_delete_media_message);
                    boolean isEvent = false;
                    // isEvent becomes true if any selected message cannot be recalled: type 12,
                    // older than the recall window read from settings, direction 1, or already
                    // recalled. It also becomes true for a recallable message in a type 4 session
                    // or of type 3 or 15. It stays false only when no selected message meets any
                    // of these conditions.
                    for (int i2 = 0; i2 < chatActivity.selectedMessages.size(); i2++) {
                        long differenceInTime = System.currentTimeMillis() - ((MessageBase) chatActivity.selectedMessages
                                .get(i2)).getTime();
                        // Minutes are truncated, so a message sent 5 minutes 59 seconds ago counts
                        // as 5. With a 5-minute window, it still passes the age test.
                        long minutesSent = TimeUnit.MILLISECONDS.toMinutes(differenceInTime);
                        if (((MessageBase) chatActivity.selectedMessages.get(i2))
                                .getType() != 12 && minutesSent <= RcsAppContext.instance.getSettingsManager().getSettings().getInt(
                                        0,
                                        "EXPIRY_TIME_FOR_RECALL_MESSAGE")
                                && ((MessageBase) chatActivity.selectedMessages.get(i2)).getDirection() != 1
                                && !((MessageBase) chatActivity.selectedMessages.get(i2)).isRecalled()) {
                            if ((chatActivity.session != null && chatActivity.session
                                    .getType() == 4) || ((MessageBase) chatActivity.selectedMessages
                                    .get(i2)).getType() == 3 || ((MessageBase) chatActivity.selectedMessages
                                    .get(i2)).getType() == 15) {
                                isEvent = true;
                            }
                        } else
                            isEvent = true;

                        if (((MessageBase) chatActivity.selectedMessages.get(i2))
                                .getType() == 5) {
                            chatActivity.isEncrypted = true;
                        }
                    }
                    // hasLocalFile is passed to the dialog and also into its confirm callback, so
                    // the value settled above travels with the user's answer.
                    DialogUtils.showRecallDialog(hasLocalFile, isEvent, chatActivity, msg1, msg2, chatActivity.getResources()
                            .getString(R.string.general_delete), chatActivity.getResources()
                            .getString(R.string.general_cancel), new z0_2(3, this, hasLocalFile),
                            new MultiCallbackListener(this, 3));
                }
                return;
            }
            case 9: {
                // pendingMessages starts as a copy of the selection. Each message for which the
                // manager returns a nonzero resource id is then removed from it.
                chatActivity.pendingMessages.clear();
                chatActivity.pendingMessages.addAll(chatActivity.selectedMessages);
                int errorCode = 0;
                for (int index = 0; index < chatActivity.selectedMessages.size(); index++) {
                    // Without a message manager nothing is filtered and errorCode stays 0, so the
                    // picker opens with the full selection.
                    if (RcsAppContext.instance.getChatMessageManager() != null) {
                        errorCode = RcsAppContext.instance.getChatMessageManager()
                                .getMessageTextResId(1, (MessageBase) chatActivity.selectedMessages.get(index));

                        if (errorCode != 0) {
                            chatActivity.pendingMessages.remove(chatActivity.selectedMessages.get(index));
                        }
                    }
                }
                if (errorCode != 0) {
                    ToastUtils.show(errorCode, chatActivity);
                } else
                    chatActivity.openContactPicker(23, true, false);
                return;
            }
            case 10: {
                StringBuilder result = new StringBuilder();
                // Sorts the activity's selection list in place before the text is built, so the
                // copied text follows the manager's order.
                if (RcsAppContext.instance.getChatMessageManager() != null) {
                    RcsAppContext.instance.getChatMessageManager()
                            .sortMessages(chatActivity.selectedMessages);
                }

                for (Object selected : chatActivity.selectedMessages) {
                    MessageBase selectedMsg = (MessageBase) selected;
                    if (chatActivity.session != null) {
                        AnalyticsTracker tracker = AnalyticsTracker.getChatTracker();
                        int sessionType = chatActivity.session.getType();
                        int messageType = selectedMsg.getType();
                        // Each message logs two parallel events, one with underscored keys and one
                        // with CamelCase keys. Session type 0 gets its own labels; every other
                        // type is labelled through AnalyticsTracker.sessionName.
                        HashMap snakeParams = tracker.createParams("Message_Copy");
                        HashMap camelParams = tracker.createParams("MessageCopy");
                        if (sessionType == 0) {
                            snakeParams.put("Session_Type", "P2P");
                            camelParams.put("ChatType", "Peer-to-Peer");
                        } else {
                            snakeParams.put("Session_Type", AnalyticsTracker.sessionName(sessionType));
                            camelParams.put("ChatType", AnalyticsTracker.sessionName(sessionType));
                        }
                        snakeParams.put("Message_Type", messageType);
                        camelParams.put("MessageType", messageType);
                        tracker.logEvent("Message_Copy", snakeParams);
                        tracker.logEvent("MessageCopy", camelParams);
                    }
                    // Puts one newline between messages, with none after the last.
                    if (result.length() > 0) {
                        result.append("\n");
                    }
                    // Type 27 content is passed through MessageUtils.extractOrgLink instead of
                    // being used as is. Mentions are then rendered into the text before it is
                    // appended.
                    result.append(MentionTextUtils.buildMentionSpannable(chatActivity,
                            selectedMsg.getType() == 27 ? MessageUtils.extractOrgLink(selectedMsg.getContent())
                                    : selectedMsg.getContent(),
                            selectedMsg.getMentions(), null, null));
                    // With hasDraftLoaded set, a further pair of events with the Channel Feed
                    // label is logged for each message. This comes on top of the session pair when
                    // a session exists.
                    if (chatActivity.hasDraftLoaded) {
                        AnalyticsTracker tracker = AnalyticsTracker.getChatTracker();
                        int messageType = selectedMsg.getType();
                        HashMap snakeParams = tracker.createParams("Message_Copy");
                        HashMap camelParams = tracker.createParams("MessageCopy");
                        snakeParams.put("Chat_Type", "Channel Feed");
                        camelParams.put("ChatType", "Channel Feed");
                        snakeParams.put("Message_Type", messageType);
                        camelParams.put("MessageType", messageType);
                        tracker.logEvent("Message_Copy", snakeParams);
                        tracker.logEvent("MessageCopy", camelParams);
                    }
                }
                // Copies the joined text to the clipboard once, after the loop, and then leaves
                // selection mode.
                PermissionUtils.copyToClipboard(chatActivity, result.toString());
                chatActivity.restoreDefaultView();
                return;
            }
            case 11:
                chatActivity.hideAllPanels();
                // A single selected message is shared on its own. Two or more, or an empty
                // selection, go through the combined-text path below.
                if (chatActivity.selectedMessages.size() == 1) {
                    MessageBase selectedMsg = (MessageBase) chatActivity.selectedMessages
                            .get(0);
                    if (chatActivity.session != null) {
                        AnalyticsTracker.getChatTracker()
                                .trackForward(chatActivity.session
                                        .getType(), selectedMsg.getType());
                    }

                    // Types 0, 27, 8 and 9 go straight to MessageUtils.shareMessage. Any other
                    // type is first checked by the manager, and a nonzero resource id is shown as
                    // a toast instead of sharing.
                    if (selectedMsg.getType() == 0 || selectedMsg.getType() == 27 || selectedMsg.getType() == 8 || selectedMsg.getType() == 9) {
                        MessageUtils.shareMessage(chatActivity, selectedMsg);
                    } else {
                        if (RcsAppContext.instance.getChatMessageManager() != null) {
                            // i stays 0 when there is no message manager, so the share goes ahead
                            // without the check.
                            i = RcsAppContext.instance.getChatMessageManager()
                                    .getMessageTextResId(0, selectedMsg);
                        }
                        if (i != 0)
                            ToastUtils.show(i, chatActivity);
                        else {
                            PermissionUtils.shareMessage(chatActivity,
                                    selectedMsg, selectedMsg.getMessageId());
                            // Only this outcome leaves selection mode; the direct share, the toast
                            // and the combined path all keep it.
                            chatActivity.restoreDefaultView();
                        }
                    }
                } else {
                    StringBuilder forwardedMessage = new StringBuilder();
                    if (RcsAppContext.instance.getChatMessageManager() != null) {
                        RcsAppContext.instance.getChatMessageManager()
                                .sortMessages(chatActivity.selectedMessages);
                    }

                    ArrayList<JCMentionItem> mentionItems = new ArrayList<>();
                    for (int index = 0; index < chatActivity.selectedMessages.size(); index++) {
                        TContact contact = RcsAppContext.instance.getSessionManager()
                                .getContactByUserId(((MessageBase) chatActivity.selectedMessages
                                        .get(index)).getFrom());
                        if (chatActivity.session != null) {
                            AnalyticsTracker.getChatTracker().trackForward(chatActivity.session
                                    .getType(), ((MessageBase) chatActivity.selectedMessages
                                    .get(index)).getType());
                        }

                        // A sender found by user id is written as a "[Name]: " prefix. A sender
                        // that is not found gets no prefix.
                        if (contact != null) {
                            forwardedMessage.append("[");
                            forwardedMessage.append(contact.getDisplayName());
                            forwardedMessage.append("]: ");
                        }
                        // Each message's mention offsets are shifted by the length of the text
                        // built so far, so they point into the combined string. For example, with
                        // 20 characters already written, a mention at offset 3 moves to 23.
                        int offset = forwardedMessage.length();
                        List<JCMentionItem> mentionList = ((MessageBase) chatActivity.selectedMessages
                                .get(index)).getMentions();
                        if (mentionList != null && !mentionList.isEmpty()) {
                            for (JCMentionItem item : (List<JCMentionItem>) ((MessageBase) chatActivity.selectedMessages
                                    .get(index)).getMentions()) {
                                item.setOffset(offset + item.getOffset());
                            }
                            mentionItems.addAll(mentionList);
                        }
                        forwardedMessage.append(((MessageBase) chatActivity.selectedMessages.get(index)).getContent());
                        // Adds a newline after every message except the last.
                        if (index < chatActivity.selectedMessages.size() - 1) {
                            forwardedMessage.append("\n");
                        }
                    }
                    // Wraps the combined text and the shifted mentions in a new message created by
                    // MessageFactory with type 0, and shares that one message.
                    MessageBase thumnail = MessageFactory.createMessage(0);
                    thumnail.setContent(forwardedMessage.toString());
                    thumnail.setMentions(mentionItems);
                    // The combined message is addressed to this session's peer when a session is
                    // loaded.
                    if (chatActivity.session != null)
                        thumnail.setTo(chatActivity.session
                                .getPeerId());
                    MessageUtils.shareMessage(chatActivity, thumnail);
                }
                return;
            case 12:
                // Resend needs both a pending message and a session. It stops with no change when
                // a type 2 session's group has msgType 3, or when a type 0 session's contact is
                // blocked.
                if (chatActivity.pendingMessage != null && chatActivity.session != null) {
                    if (chatActivity.session
                            .getType() == 2) {
                        RCSGroup group = chatActivity.session.getGroup();
                        if (group != null && group.msgType == 3)
                            return;
                    } else if (chatActivity.session.getType() == 0) {
                        TContact contact = chatActivity.session.getContact();
                        if (contact != null && contact.isBlocked())
                            return;
                    }
                    SessionManager groupManager = RcsAppContext.instance.getGroupMessageManager();
                    MessageBase message = chatActivity.pendingMessage;
                    // Status 5 and the new times and sequence put the message at the end of the
                    // session as a fresh send, not at its old position.
                    message.setStatus(5);
                    message.setTime(System.currentTimeMillis());
                    message.setLocalDateTime(message.getTime());
                    message.setResend(true);
                    long draftId = RcsAppContext.instance.getChatMessageManager().getNextSequence(
                            chatActivity.session);

                    message.setLocalSequence(draftId);
                    // The message is removed by id and added back, so the in-memory list holds it
                    // once, at its new place. The group and chat managers then record status 5 and
                    // make it the session's latest message.
                    RcsAppContext.instance.getChatMessageManager().removeMessageById(message.getMessageId());
                    RcsAppContext.instance.getChatMessageManager().addMessageToList(message, chatActivity.session);
                    groupManager.updateMessageStatus(5, chatActivity.session.getSessionId(), message.getMessageId());
                    groupManager.updateLastMessage(message, chatActivity.session.getSessionId());
                    RcsAppContext.instance.getChatMessageManager().updateMessage(
                            message, chatActivity.session.getSessionId());
                    // Type 12 messages are sent with the session name, which is filled from the
                    // contact found by peer id when it is empty. Every other type is sent with a
                    // null name.
                    if (message.getType() == 12) {
                        if (TextUtils.isEmpty(chatActivity.session.getName())) {
                            TContact contact = RcsAppContext.instance.getSessionManager().findContact(
                                    chatActivity.session.getPeerId());
                            if (contact != null) {
                                chatActivity.session.setName(contact.getName());
                            }
                        }

                        RcsAppContext.instance.getMainListener().sendMessage(chatActivity.session
                                        .getSessionId(),
                                chatActivity.session.getType(), message.getMessageId(),
                                chatActivity.session.getName());
                    } else {
                        RcsAppContext.instance.getMainListener().sendMessage(chatActivity.session
                                        .getSessionId(),
                                chatActivity.session.getType(), message.getMessageId(), null);
                    }
                    // The view is restored only when the adapter exists; the send itself has
                    // already happened either way.
                    if (chatActivity.messageAdapter != null) {
                        chatActivity.restoreDefaultView();
                    }
                }
                return;
            case 13: {
                MessageBase pendingMsg = chatActivity.pendingMessage;
                // Only a text message is shown, with its content and format, and only then does
                // selection mode end. Any other pending type, or none, leaves the screen
                // unchanged.
                if ((pendingMsg instanceof MessageText)) {
                    NavigationUtils.showTextMessage(chatActivity, ((MessageText) pendingMsg).getContent(),
                            ((MessageText) pendingMsg).getFormat());
                    chatActivity.restoreDefaultView();
                }
                return;
            }
            case 14: {
                // Needs at least one selected message; only the first one is used.
                MessageBase selectedMsg = (MessageBase) chatActivity.selectedMessages.get(0);
                CoreServiceConnection listener = RcsAppContext.instance.getMainListener();
                long senderId = selectedMsg.getFrom();
                long to = selectedMsg.getTo();
                String messageId = selectedMsg.getMessageId();
                // Builds a request whose header carries the sender, and a body holding the
                // recipient and the message id as bytes. The request is sent before the receipt
                // list opens.
                CinMessage request = androidx.appcompat.app.CinRequestHandler.createRequest(16L, (byte) 2);
                request.addHeader(new CinHeader((byte) 1, senderId));
                CinMessage body = new CinMessage((byte) 2);
                body.addField(new CinHeader(to, (byte) 1));
                body.addField(new CinHeader(CinHelper.toByteArray(messageId), (byte) 2));
                request.addBody(body.build());
                listener.send(request);
                // The session id is looked up by the message's recipient rather than taken from
                // the open session.
                String sessionId = SessionDAO.getSessionIdByPeerId(chatActivity.getContentResolver(),
                        selectedMsg.getTo());

                Intent intent = new Intent(chatActivity, MessageReceiptListActivity.class);
                intent.putExtra("message_id", selectedMsg.getMessageId());
                intent.putExtra("session_id", sessionId);
                intent.putExtra("to", selectedMsg.getTo());
                boolean forwardOrShare = false;
                // forward_mode is true only when getIsForward returns 1. The receipt list returns
                // under request code 26.
                if (selectedMsg.getIsForward() == 1) {
                    forwardOrShare = true;
                }
                intent.putExtra("forward_mode", forwardOrShare);
                chatActivity.launchActivityForResult(intent, 26);
                return;
            }
            case 15:
                // The input area is shown and focused only when messageList4 is visible. The reply
                // is bound to the first selected message if there is one, and selection mode ends
                // in every case.
                if (chatActivity.messageList4.getVisibility() == View.VISIBLE) {
                    chatActivity.bottomPanel.setVisibility(View.VISIBLE);
                    chatActivity.inputBar.editor.requestFocus();
                }

                if (!chatActivity.selectedMessages.isEmpty()) {
                    MessageBase geometricShape = (MessageBase) chatActivity.selectedMessages
                            .get(0);
                    chatActivity.inputBar.bindReply(geometricShape);
                }
                chatActivity.restoreDefaultView();
                return;
            case 16: {
                // -1 means there is no load target yet. A target is set below only when the quoted
                // message is not found among the loaded ones.
                chatActivity.lastActionTime = -1L;

                // Reads the quoted message id, its time and a last message id from view tags. The
                // time tag must hold a non-null Long.
                String msgId = (String) view.getTag(2131365575);
                long time = (long) view.getTag(2131365581);
                chatActivity.lastMessageId = (String) view.getTag(2131365576);
                // messageItems must not be empty. The search through it runs only when its first
                // item's date is earlier than the quoted time.
                MessageBase message = (MessageBase) chatActivity.messageItems.get(0);
                HashMap<String, ArrayList<MessageBase>> messageMap = chatActivity.groupedMessages;
                if (message.getDateTime() < time) {
                    List<MessageBase> messages = chatActivity.messageItems;
                    for (int index = 0; index < messages.size(); index++) {
                        MessageBase messageItem = messages.get(index);
                        if (messageItem.getMessageId()
                                .equals(msgId)) {
                            // When the match's id is a key in groupedMessages, that group opens at
                            // index 0; otherwise a match that is not recalled is scrolled to. A
                            // recalled match with no group still counts as found, so nothing
                            // further happens.
                            if (messageMap.get(msgId) != null) {
                                BaseChatActivity.bindSelectedMessages(chatActivity, messageMap.get(msgId), 0);
                            } else if (!messageItem.isRecalled()) {
                                chatActivity.scrollToIndex(index);
                            }
                            i = 1;
                            break;
                        }
                    }
                }

                // Second pass: looks through every group's members, and a match opens its group at
                // that member's own index.
                if (i == 0) {
                    for (String id : messageMap.keySet()) {
                        for (MessageBase messageItem : messageMap.get(id)) {
                            if (messageItem.getMessageId().equals(msgId)) {
                                BaseChatActivity.bindSelectedMessages(chatActivity, messageMap.get(id),
                                        messageMap.get(id).indexOf(messageItem));
                                i = 1;
                                break;
                            }
                        }
                        if (i != 0) {
                            break;
                        }
                    }
                }
                // Not found locally: the load target comes from a tag when present. Otherwise it
                // is the stored message's local sequence, if that message exists and is not
                // hidden. Only a target above 0 starts the controller on the activity's executor.
                if (i == 0) {
                    if (view.getTag(2131365583) != null) {
                        chatActivity.lastActionTime = (long) view.getTag(2131365583);
                    }
                    if (chatActivity.lastActionTime <= 0) {
                        message = RcsAppContext.instance.getChatMessageManager().findMessageInSession(
                                chatActivity.session.getSessionId(), msgId);
                        if (message != null && !message.isHidden()) {
                            chatActivity.lastActionTime = message.getLocalSequence();
                        }
                    }

                    if (chatActivity.lastActionTime > 0) {
                        try {
                            // Any exception from execute, such as a rejected task, is dropped, and
                            // the jump is then simply not made.
                            chatActivity.executor.execute(chatActivity.controller);
                        } catch (Exception ignored) {
                        }
                    }
                }
                return;
            }
            default: {
                // Logs the see-new-post event before the reload.
                AnalyticsTracker tracker = AnalyticsTracker.getFeedTracker();
                tracker.logEvent("ChannelFeed_SeeNewPost",
                        tracker.createParams("ChannelFeed_SeeNewPost"));
                chatActivity.reloadMessages();
                return;
            }
        }
    }
}
